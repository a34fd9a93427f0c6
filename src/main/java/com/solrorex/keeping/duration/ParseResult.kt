/*
 * Outcome of parsing duration text: invalid, empty, or seconds.
 */
package com.solrorex.keeping.duration

import org.joda.time.Seconds

sealed class ParseResult {
	object InvalidResult : ParseResult()
	object EmptyResult : ParseResult()
	data class ParsedTime(val time: Seconds) : ParseResult()
}
