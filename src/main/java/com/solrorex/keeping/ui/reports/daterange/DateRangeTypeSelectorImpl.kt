/*
 * Holds the selected range type, starting at week, so subscribers get the current type at once and
 * then each later selection.
 */
package com.solrorex.keeping.ui.reports.daterange

import io.reactivex.subjects.BehaviorSubject

class DefaultDateRangeTypeSelector : DateRangeTypeSelector {

  private val typeSubject = BehaviorSubject.createDefault<DateRangeType>(DateRangeType.WeekType)

  override val selectedTypes: BehaviorSubject<DateRangeType>
    get() {
      return typeSubject
    }

  override fun selectType(type: DateRangeType) {
    selectedTypes.onNext(type)
  }

}
