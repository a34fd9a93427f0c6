/*
 * Holds, as read-only constructor properties, the eighteen collaborators of the timesheet UI. It
 * has no behaviour of its own, so every value is fixed when the instance is created.
 */
package com.solrorex.keeping.ui.timesheet

import android.content.Context
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.avatar.AvatarProvider
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.connectivity.ConnectivityProvider
import com.solrorex.keeping.entries.SelectedDayHolder
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.entries.TimesheetTotals
import com.solrorex.keeping.weekdays.switchmaps.WeekDaysSource
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.feedback.AppFeedbackShownSource
import com.solrorex.keeping.formatting.FormatterProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider2
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.web.WebAuthUrlProvider
import com.nhaarman.triad.Triad

/**
 * No parameter is nullable or defaulted, so callers must supply all eighteen; the references
 * cannot be reassigned, though the objects behind them may still change state. Names do not follow
 * the types: appFeedbackInfoProvider holds the AppFeedbackService and appFeedbackInteractor the
 * AppFeedbackShownSource, the same pairing FeedbackPresenter's constructor uses.
 */
class TimesheetDependencies2(
    val context: Context,
    val authenticator: AuthenticationFacade,
    val organisationInteractor: CurrentOrganisationProvider,
    val timesheetInteractor: TimesheetInteractor2,
    val organisationsListInteractor: OrganisationsRepository,
    val selectOrganisationInteractor: OrganisationUpdater,
    val avatarInteractor: AvatarProvider,
    val durationInteractor: TimesheetTotals,
    val formatterProvider: FormatterProvider,
    val selectedDayInteractor: SelectedDayHolder,
    val weekInteractor: WeekDaysSource,
    val appFeedbackInfoProvider: AppFeedbackService,
    val appFeedbackInteractor: AppFeedbackShownSource,
    val appNavigator: Navigator,
    val keepingUrlInteractor: WebAuthUrlProvider,
    val serverTimeProvider: ServerTimeSource,
    val connectivityInteractor: ConnectivityProvider,
    val triad: Triad
)
