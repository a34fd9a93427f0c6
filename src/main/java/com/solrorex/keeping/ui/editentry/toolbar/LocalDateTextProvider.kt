/*
 * Formats one fixed date and emits new text each time the provider emits a formatter.
 */
package com.solrorex.keeping.ui.editentry.toolbar

import com.solrorex.keeping.formatting.FormatterProvider
import io.reactivex.Observable
import org.joda.time.LocalDate

class LocalDateTextProvider(
    date: LocalDate,
    formatterProvider: FormatterProvider
) : DateTextProvider {

    /**
     * Lazy, so the Observable is built once, on first access.
     */
    override val dateText: Observable<String> by lazy {
        formatterProvider.observeDateFormatter()
            .map { formatter -> formatter.formatDate(date) }
    }
}
