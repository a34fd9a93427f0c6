package com.solrorex.keeping.formatting

import io.reactivex.Observable

/**
 * Each stream emits formatters for the current settings; use the latest emission.
 */
interface FormatterProvider {
    /**
     * Observe to get a formatter based on the current date format setting.
     */
    fun observeDateFormatter(): Observable<out DateFormatter>

    /**
     * Observe to get a formatter based on the current time format setting.
     */
    fun observeTimeFormatter(): Observable<out TimeFormatter>

    /**
     * Observe to get a formatter based on the current duration formatter in the user settings.
     */
    fun observeDurationFormatter(): Observable<out DurationFormatter>
}
