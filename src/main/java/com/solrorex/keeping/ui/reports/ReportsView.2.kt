package com.solrorex.keeping.ui.reports

import com.solrorex.keeping.ui.reports.daterange.DateRangeType
import com.nhaarman.triad.Container
import io.reactivex.Observable
import org.joda.time.LocalDate

interface ReportsView : Container {
    var data: ReportsData
    var today: LocalDate
    var selectedDateRangeType: DateRangeType
    /**
     * Emits the dates the user picks. The presenter passes each one on to the selected-date
     * holder.
     */
    val dateSelections: Observable<LocalDate>
}
