package com.solrorex.keeping.ui.createtask

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AlertDialog
import com.solrorex.keeping.resources.StringIds
import com.solrorex.keeping.resources.StyleIds
import com.solrorex.keeping.resources.extensions2.showKeyboard
import com.solrorex.keeping.tasks.CreateTaskStatus.NotAllowed.TaskNameError
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import io.reactivex.Observable
import kotlinx.android.synthetic.main.screen_createtask.view.*
import java.util.concurrent.TimeUnit

class CreateTaskView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0) :
    LazyPresenterConstraintLayout(context, attributeSet, defStyleAttr), CreateTaskViewContract {

    // Holds at most one dialog; setDialog replaces it.
    private var dialog: Dialog? = null

    override val nameChanges: Observable<String> by lazy {
        c.b.b.g.d_2.a(taskNameET)
            .f { text -> text.toString() }
            .c(1)
    }

    // The getter always returns false whatever the checkbox shows; the setter only updates the
    // checkbox.
    var useAsDefault: Boolean
        get() = false
        set(value) {
            defaultCheckBox.isChecked = value
        }

    override val useAsDefaultClicks: Observable<Unit> by lazy {
        c.b.b.f.a_2.a(defaultCheckBox)
    }

    override val createClicks: Observable<Unit> by lazy {
        c.b.b.f.a_2.a(createButton)
            .a(1, TimeUnit.SECONDS)
    }

    override val cancelClicks: Observable<Unit> by lazy {
        Observable.b(
            c.b.b.b.a_2.b(toolbar),
            c.b.b.f.a_2.a(cancelButton)
        )
            .a(1L, TimeUnit.SECONDS)
    }

    // The previous dialog is dismissed before being replaced, so error dialogs never stack.
    // Passing null only dismisses.
    private fun setDialog(newDialog: Dialog?) {
        dialog?.dismiss()
        dialog = newDialog
    }

    // A null code is shown as "-".
    override fun showUnknownError(code: Int?) {
        val dialog = AlertDialog.Builder(context, StyleIds.DialogTheme)
            .a(resources.getString(StringIds.createtask_createfailed_unknownerror, code?.toString() ?: "-"))
            .a(StringIds.createtask_createfailed_ok, null)
            .c()

        setDialog(dialog)
    }

    override fun showNetworkError() {
        val dialog = AlertDialog.Builder(context, StyleIds.DialogTheme)
            .a(StringIds.createtask_createfailed_networkerror)
            .a(StringIds.createtask_createfailed_ok, null)
            .c()

        setDialog(dialog)
    }

    // The keyboard is shown every time the view is attached.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.showKeyboard()
    }

    // Dismisses any open dialog so it does not outlive the view.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        setDialog(null)
    }

    // Only fills the field when it is empty or blank, so typed text is kept. The cursor goes to
    // the end, or to 0 for a null name.
    override fun setInitialName(taskName: String?) {
        if (taskNameET.text.isNullOrBlank()) {
            taskNameET.setText(taskName)
            taskNameET.setSelection(taskName?.length ?: 0)
        }
    }

    override fun setTaskNameError(reason: TaskNameError?) {
        // Create is enabled only while there is no name error.
        createButton.isEnabled = reason == null
        taskNameTIL.error = when (reason) {
            null -> null
            TaskNameError.AlreadyExists -> resources.getString(StringIds.createtask_tasknameerror_exists)
            TaskNameError.Blank -> resources.getString(StringIds.createtask_tasknameerror_blank)
            TaskNameError.NotApplicable -> resources.getString(StringIds.createtask_tasknameerror_notapplicable)
        }

    }

    // Never reassigned; setInitialName and setTaskNameError only update the views.
    val initialName: String? = null
    val taskNameError: TaskNameError? = null
}
