/*
 * Builds the date list that reports use from three streams: the organisation's first day of week,
 * the selected range type and the server's current date. A change in any one of them produces a
 * new week, month, year or custom list, which is shared among all subscribers.
 */
package com.solrorex.keeping.ui.reports.daterange

import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.Settings.FirstDayOfWeek
import io.reactivex.Observable
import io.reactivex.functions.Function3
import org.joda.time.LocalDate

internal class DateListProviderImpl(private val organisationInteractor: CurrentOrganisationProvider2,
                                    private val serverTimeProvider: ServerTimeSource,
                                    private val dateRangeTypeSelector: DateRangeTypeSelector) : DateListProvider {

  /**
   * refCount keeps a single upstream subscription while anyone listens, and replay(1) gives a late
   * subscriber the latest value at once.
   */
  private val firstDayOfWeek by lazy {
    organisationInteractor.observeCurrentOrganisation()
        .map { it.settings.firstDayOfWeek }
        .distinctUntilChanged()
        .replay(1)
        .refCount()
  }

  private val today by lazy {
    serverTimeProvider.serverTimes()
        .map { it.currentLocalDate() }
        .distinctUntilChanged()
  }

  private val dateList by lazy {
    // combineLatest produces no list until all three sources have emitted at least once.
    Observable.combineLatest(firstDayOfWeek, dateRangeTypeSelector.selectedTypes.distinctUntilChanged(), today, Function3 { firstDayOfWeek: FirstDayOfWeek, dateType: DateRangeType, todaysDate: LocalDate ->
      when (dateType) {
        is DateRangeType.WeekType -> WeekDateRange(todaysDate, firstDayOfWeek)
        is DateRangeType.MonthType -> MonthDateRange(todaysDate)
        is DateRangeType.YearType -> YearDateRange(todaysDate)
        is DateRangeType.Custom -> CustomDateRangeList(todaysDate, dateType.start, dateType.endInclusive)
      }
    })
        .replay(1)
        .refCount()
  }

  override fun getElements(): Observable<DateList> = dateList

}
