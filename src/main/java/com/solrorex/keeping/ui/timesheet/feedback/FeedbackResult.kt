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
 * The answers' name where the prompt and its presenter handle them.
 */
typealias FeedbackResult = FeedbackType
