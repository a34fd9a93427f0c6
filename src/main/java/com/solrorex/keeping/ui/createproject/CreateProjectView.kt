/*
 * Turns widget events into the Rx streams the presenter subscribes to, and renders each status the
 * presenter pushes. The status setter updates the client row and the name validation state, while
 * initialName fills the name field only when it is blank. At most one dialog is shown at a time,
 * and leaving the window closes it.
 */
package com.solrorex.keeping.ui.createproject

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.projects.CreateProjectStatus
import com.solrorex.keeping.projects.ProjectNameState
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.resources.StyleIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.extensions2.showKeyboard
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class CreateProjectView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttr: Int = 0
) : LazyPresenterConstraintLayout(context, attributeSet, defStyleAttr), CreateProjectContainer {
    /**
     * Assigning a new dialog dismisses the one already shown, and assigning null just dismisses
     * it.
     */
    private var dialog: Dialog? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    /**
     * textChanges emits the current text on subscription; skip(1) drops that, so only later edits,
     * including setText from initialName, reach the presenter.
     */
    override val nameChanges: Observable<String> by lazy {
        findViewById<TextInputEditText>(ViewIds.projectNameET).textChanges()
                .skip(1)
                .map { it.toString() }
    }

    override val clientClicks: Observable<out Any> by lazy {
        findViewById<TextView>(ViewIds.clientTV).clicks()
    }

    /**
     * throttleFirst keeps the first click and ignores the rest for one second, so a toolbar tap at
     * 0 ms and a button tap at 400 ms cancel only once.
     */
    override val cancelClicks: Observable<out Any> by lazy {
        val toolbarClicks = findViewById<Toolbar>(ViewIds.toolbar).navigationClicks()
        val buttonClicks = findViewById<Button>(ViewIds.cancelButton).clicks()

        // User can either press the back button of the toolbar or press the cancel button, so we
        // combine them here.
        Observable.merge(toolbarClicks, buttonClicks)
                .throttleFirst(1, TimeUnit.SECONDS)
    }

    /**
     * Throttled the same way, so a quick double tap does not start two saves.
     */
    override val createClicks: Observable<out Any> by lazy {
        findViewById<Button>(ViewIds.createButton).clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
    }

    /**
     * Without a client the row shows the hint and a chevron; with one it shows the name and a
     * close icon, matching the presenter's pick-or-clear toggle.
     */
    private fun setClient(client: Client?) {
        findViewById<TextView>(ViewIds.clientTV).text =
                if (client == null) resources.getString(StringIds.createproject_client_hint) else client.name

        val iconId = when (client == null) {
            true -> DrawableIds.ic_chevron_right_textcolorprimary_24dp
            false -> DrawableIds.ic_close_white_24dp
        }

        findViewById<TextView>(ViewIds.clientTV)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0)
    }

    private fun setValidState(state: ProjectNameState) {
        // Create is enabled only for a Valid name; Blank and AlreadyExists also show an error
        // under the field.
        findViewById<Button>(ViewIds.createButton).isEnabled = (state == ProjectNameState.Valid)

        findViewById<TextInputLayout>(ViewIds.projectNameTIL).error =
                when (state) {
                    ProjectNameState.Initial -> null
                    ProjectNameState.Blank -> resources.getString(StringIds.createproject_projectnameerror_blank)
                    ProjectNameState.AlreadyExists -> resources.getString(StringIds.createproject_projectnameerror_exists)
                    ProjectNameState.Valid -> null
                }
    }

    /**
     * A missing error code is shown as "-" in the message.
     */
    override fun showCreateFailed(errorCode: Int?) {
        dialog = AlertDialog.Builder(context, StyleIds.DialogTheme)
                .setMessage(resources.getString(StringIds.createtask_createfailed_unknownerror, errorCode?.toString()
                                                                                       ?: "-"))
                .setPositiveButton(StringIds.createtask_createfailed_ok, null)
                .show()
    }

    override fun showNetworkError() {
        dialog = AlertDialog.Builder(context, StyleIds.DialogTheme)
                .setMessage(StringIds.createtask_createfailed_networkerror)
                .setPositiveButton(StringIds.createtask_createfailed_ok, null)
                .show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.showKeyboard()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the dialog dismisses any open one when the view leaves the window.
        dialog = null
    }

    /**
     * The setter writes into the text field only when it is empty or blank, so text the user
     * already entered is kept, and it puts the cursor at the end (0 for a null name).
     */
    override var initialName: String? = null
        set(name) {
            val currentText = findViewById<TextInputEditText>(ViewIds.projectNameET).text

            if (currentText.isNullOrBlank()) {
                findViewById<TextInputEditText>(ViewIds.projectNameET).setText(name)
                findViewById<TextInputEditText>(ViewIds.projectNameET).setSelection(name?.length ?: 0)
            }
        }

    override var status: CreateProjectStatus? = null
        set(projectStatus) {
            // A null status is ignored and leaves the client row and error state as they are.
            if (projectStatus == null) {
                return
            }

            setClient(projectStatus.client)
            setValidState(projectStatus.validState)
        }
}
