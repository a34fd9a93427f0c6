/*
 * Base type for the events that DefaultAppFeedbackService folds into stored feedback info.
 */
package com.solrorex.keeping.feedback

sealed class AppFeedbackEvent
