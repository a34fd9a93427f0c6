/*
 * The Triad container contract the presenter attaches to; the view only has to expose its answers
 * as one stream.
 */
package com.solrorex.keeping.ui.timesheet.feedback

import com.nhaarman.triad.Container
import io.reactivex.Observable

interface FeedbackScreen : Container {

    fun results(): Observable<FeedbackResult>
}
