/*
 * Bottom navigation bar that picks the report type. Menu items map to ReportType values in both
 * directions. The menu that is inflated depends on the organisation flag, and item visibility
 * follows the projects-and-tasks setting. The view acquires its presenter when attached to a
 * window and releases it when detached. The remembered selected type keeps an equal type from
 * being selected again.
 */
package com.solrorex.keeping.ui.reports.reporttype

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jakewharton.rxbinding3.material.itemSelections
import com.solrorex.keeping.organisation.ProjectsAndTasksSetting
import com.solrorex.keeping.reports.ReportType
import com.solrorex.keeping.resources.MenuIds
import com.solrorex.keeping.ViewIds
import com.nhaarman.triad.Presenter
import com.nhaarman.triad.Container
import com.nhaarman.triad.TriadUtil
import io.reactivex.Observable

class ReportTypeView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) :
    BottomNavigationView(context, attrs, defStyle), ReportTypeContainer {

    /**
     * Created on first read, so the mapping subscribes to item selections only when
     * selectionChanges is used; an item id outside the five listed throws IllegalStateException.
     */
    private val selectionChangesLazy = lazy {
        itemSelections().map { menuItem ->
            when (menuItem.itemId) {
                ViewIds.periods -> ReportType.Periods
                ViewIds.projects -> ReportType.Projects
                ViewIds.team -> ReportType.Team
                ViewIds.tasks -> ReportType.Tasks
                ViewIds.clients -> ReportType.Clients
                else -> error("Unknown item: $menuItem")
            }
        }
    }

    // Never stored: setSetting only updates the item visibility.
    val setting: ProjectsAndTasksSetting? = null

    /**
     * Last type passed to setSelectedType, null included; selectedType exposes it read-only.
     */
    private var currentSelectedType: ReportType? = null
    val selectedType: ReportType? get() = currentSelectedType

    override val selectionChanges: Observable<ReportType> by selectionChangesLazy

    /**
     * Looked up from the context on first use, on first attach, rather than at construction.
     */
    private val presenterLazy = lazy { TriadUtil.findPresenter(context, this) }
    private val presenter: Presenter<Container> by presenterLazy
    override fun setForOrganisation(forOrganisation: Boolean) {
        if (forOrganisation) {
            inflateMenu(MenuIds.reports_types_organisation)
        } else {
            inflateMenu(MenuIds.reports_types_user)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews skip acquiring the presenter.
        if (isInEditMode) return
        presenter.acquire(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.release(this)
    }

    /**
     * A null setting hides periods, projects, tasks and clients; the team item is never touched
     * here.
     */
    override fun setSetting(setting: ProjectsAndTasksSetting?) {
        findViewById<View>(ViewIds.periods).isVisible = setting != null
        findViewById<View>(ViewIds.projects).isVisible =
            setting != null && setting.hasProjects
        findViewById<View>(ViewIds.tasks).isVisible =
            setting != null && setting.hasTasks
        // Clients follows hasProjects rather than a separate flag: with hasProjects true and
        // hasTasks false, periods, projects and clients show and tasks is hidden.
        findViewById<View>(ViewIds.clients).isVisible =
            setting != null && setting.hasProjects
    }

    override fun setSelectedType(selectedType: ReportType?) {
        // Returning early on an equal type keeps a type that comes back from the interactor after
        // a user selection from being selected again.
        if (this.currentSelectedType == selectedType) return
        this.currentSelectedType = selectedType

        // Null is remembered but leaves the bar's highlighted item unchanged.
        if (selectedType == null) {
            return
        }

        setSelectedItemId(
            when (selectedType) {
                ReportType.Periods -> ViewIds.periods
                ReportType.Projects -> ViewIds.projects
                ReportType.Team -> ViewIds.team
                ReportType.Tasks -> ViewIds.tasks
                ReportType.Clients -> ViewIds.clients
            }
        )
    }
}
