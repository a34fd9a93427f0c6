package com.solrorex.keeping.feedback

interface AppFeedbackShownSource {
    fun observeShouldShowFeedback(): f.b.j_2<Boolean>
}
