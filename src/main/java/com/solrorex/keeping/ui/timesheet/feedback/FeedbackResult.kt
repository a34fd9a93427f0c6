package com.solrorex.keeping.ui.timesheet.feedback

/**
 * Each prompt step (enjoy, rate, feedback) has one positive and one negative answer.
 */
enum class FeedbackType {
    ENJOY_POSITIVE,
    ENJOY_NEGATIVE,
    RATE_POSITIVE,
    RATE_NEGATIVE,
    FEEDBACK_POSITIVE,
    FEEDBACK_NEGATIVE
}

/**
 * The prompt's view, its contract and its presenter call the answers FeedbackResult.
 */
typealias FeedbackResult = FeedbackType
