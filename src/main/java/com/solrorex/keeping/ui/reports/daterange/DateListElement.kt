/*
 * Pairs a representative date with its computed range and the range type.
 */
package com.solrorex.keeping.ui.reports.daterange

import org.joda.time.LocalDate

data class DateListElement(val date: LocalDate, val range: ClosedRange<LocalDate>, val type: DateRangeType)
