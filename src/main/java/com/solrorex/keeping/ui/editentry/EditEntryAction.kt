/*
 * Declares a single callback that runs an edit-entry action.
 */
package com.solrorex.keeping.ui.editentry

interface EditEntryAction {
    fun onAction()
}
