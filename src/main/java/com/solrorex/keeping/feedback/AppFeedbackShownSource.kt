/*
 * Emits whether feedback should currently be shown.
 */
package com.solrorex.keeping.feedback

interface AppFeedbackShownSource {
    fun observeShouldShowFeedback(): io.reactivex.Observable<Boolean>
}
