/*
 * Contract for a report type picker: it is told whether it serves an organisation, which settings
 * apply and which type is selected, and it emits user-chosen types.
 */
package com.solrorex.keeping.ui.reports.reporttype

import com.solrorex.keeping.organisation.ProjectsAndTasksSetting
import com.solrorex.keeping.reports.ReportType
import com.nhaarman.triad.Container
import io.reactivex.Observable

interface ReportTypeContainer : Container {
    fun setSetting(setting: ProjectsAndTasksSetting?)
    fun setForOrganisation(forOrganisation: Boolean)
    fun setSelectedType(selectedType: ReportType?)
    val selectionChanges: Observable<ReportType>
}
