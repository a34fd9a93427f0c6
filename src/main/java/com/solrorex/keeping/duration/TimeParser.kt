/*
 * Parsing contract whose create() factory always returns a DurationParser.
 */
package com.solrorex.keeping.duration

interface TimeParser {
    fun parse(text: String): ParseResult

	companion object {
		fun create(): TimeParser {
			return DurationParser()
		}
	}
}
