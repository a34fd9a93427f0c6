/*
 * A stateless singleton feedback event that carries no data.
 */
package com.solrorex.keeping.feedback

object EmptyEvent : AppFeedbackEvent()
