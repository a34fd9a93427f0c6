/*
 * Implements CreateClientContainer on a ConstraintLayout. It exposes the name field and the
 * buttons as Rx streams, shows name errors and failure dialogs, and fills in the initial name.
 * Each stream is created lazily on first access, so the layout's child views must exist before the
 * presenter subscribes. The view keeps at most one dialog, and replacing or clearing it dismisses
 * the previous one.
 */
package com.solrorex.keeping.ui.createclient

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.solrorex.keeping.clients.CreateClientStatus.NotAllowed.Reason
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.resources.StyleIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.showKeyboard
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CreateClientView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attributeSet, defStyleAttr), CreateClientContainer {

    // The first emission is the text already present when subscribing, so it is skipped.
    override val nameChanges: Observable<String> by lazy { findViewById<TextInputEditText>(ViewIds.clientNameET).textChanges().map(CharSequenceToString).skip(1) }
    /**
     * throttleFirst lets the first click through and ignores further clicks for one second, which
     * limits repeated creation requests.
     */
    override val createClicks: Observable<Unit> by lazy { findViewById<Button>(ViewIds.createButton).clicks().throttleFirst(1, TimeUnit.SECONDS) }
    /**
     * Toolbar navigation and the cancel button share one throttle window, because they are merged
     * before throttling.
     */
    override val cancelClicks: Observable<Unit> by lazy { Observable.merge(findViewById<Toolbar>(ViewIds.toolbar).navigationClicks(), findViewById<Button>(ViewIds.cancelButton).clicks()).throttleFirst(1, TimeUnit.SECONDS) }

    override fun showCreateError(errorCode: Int?) {
        val builder = AlertDialog.Builder(context, StyleIds.DialogTheme)
        // A null code appears as "-" in the formatted message.
        builder.setMessage(resources.getString(StringIds.createclient_createfailed_unknownerror, errorCode?.toString() ?: "-"))
        builder.setPositiveButton(StringIds.createclient_createfailed_ok, null)
        dialog = builder.show()
    }

    override fun showNetworkError() {
        val builder = AlertDialog.Builder(context, StyleIds.DialogTheme)
        builder.setMessage(StringIds.createclient_createfailed_networkerror)
        builder.setPositiveButton(StringIds.createclient_createfailed_ok, null)
        dialog = builder.show()
    }

    /**
     * The setter dismisses the dialog it already holds before storing the new one, so a new error
     * closes the old dialog and null only dismisses.
     */
    private var dialog: Dialog? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.showKeyboard()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Setting null dismisses any open dialog along with the view.
        dialog = null
    }

    override var clientNameError: Reason? = null
        set(value) {
            // The create button is enabled only when there is no error; each Reason maps to its
            // own message, and null clears the error text.
            findViewById<Button>(ViewIds.createButton).isEnabled = value == null
            findViewById<TextInputLayout>(ViewIds.clientNameTIL).error = when (value) {
                Reason.AlreadyExists -> resources.getString(StringIds.createclient_clientnameerror_exists)
                Reason.Blank -> resources.getString(StringIds.createclient_clientnameerror_blank)
                Reason.NotApplicable -> resources.getString(StringIds.createclient_clientnameerror_notapplicable)
                null -> null
            }
        }

    /**
     * The setter does not store the value. It writes the value into the text field only when the
     * field is empty or blank, so typed text is kept, and it places the cursor at the end (0 for
     * null).
     */
    override var initialName: String? = null
        set(value) {
            if (findViewById<TextInputEditText>(ViewIds.clientNameET).text.isNullOrBlank()) {
                findViewById<TextInputEditText>(ViewIds.clientNameET).setText(value)
                findViewById<TextInputEditText>(ViewIds.clientNameET).setSelection(value?.length ?: 0)
            }
        }
}
