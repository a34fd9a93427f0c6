/*
 * Toolbar view for the entry editor that shows the kind of entry as its title and date text as its
 * subtitle, and reports taps on its navigation button. Its presenter sets type and subtitleText
 * and subscribes to upClicks.
 */
package com.solrorex.keeping.ui.editentry.toolbar

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.R
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.solrorex.keeping.ui.editentry.EditEntryResources
import com.solrorex.keeping.ui.triad.PresenterToolbar
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class EntryToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : PresenterToolbar(context, attrs, defStyleAttr), EntryToolbarView {

    override var type: EntryType? = null
        set(value) {
            // A null type falls back to the edit-entry title, so this setter always sets some
            // title.
            val title = when (value) {
                EntryType.EditingTimeEntry -> EditEntryResources.entry_editentry
                EntryType.CreatingTimeEntry -> EditEntryResources.entry_newentry
                EntryType.EditingBreak -> EditEntryResources.entry_editbreak
                EntryType.CreatingBreak -> EditEntryResources.entry_newbreak
                null -> EditEntryResources.entry_editentry
            }
            setTitle(title)
        }

    override var subtitleText: String = ""
        set(value) {
            setSubtitle(value)
        }

    /**
     * Only the first click in each one-second window gets through, so a double tap emits one Unit.
     */
    override fun upClicks(): Observable<Unit> =
        this.navigationClicks()
            .throttleFirst(1, TimeUnit.SECONDS)
}
