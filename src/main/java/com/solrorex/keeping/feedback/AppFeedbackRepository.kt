package com.solrorex.keeping.feedback

interface AppFeedbackRepository {
    /**
     * DefaultAppFeedbackService calls save for every reduced state.
     */
    fun save(value: AppFeedbackInfo): f.b.b_2

    fun observe(): f.b.p<AppFeedbackInfo>
}
