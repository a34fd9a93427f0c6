/*
 * Singleton event that the service's reducer turns into hasRated = true.
 */
package com.solrorex.keeping.feedback

object AppFeedbackRatedEvent: AppFeedbackEvent()
