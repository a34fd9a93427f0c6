package com.solrorex.keeping.ui.timesheet.feedback

import com.nhaarman.triad.Container
import f.b.j_2

interface FeedbackScreen : Container {

    /**
     * FeedbackView emits one value per answer tapped in the prompt.
     */
    fun results(): j_2<FeedbackResult>
}
