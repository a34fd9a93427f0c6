package com.solrorex.keeping.ui.timesheet.feedback

import com.nhaarman.triad.f_2
import f.b.j_2

interface FeedbackScreen : f_2 {

    /**
     * FeedbackView emits one value per answer tapped in the prompt.
     */
    fun results(): j_2<FeedbackResult>
}
