/*
 * Wires up the per-organisation object graph that the app's screens receive. The constructor
 * supplies the session's ids, API services and app-wide collaborators, and lazy properties build
 * shared stores and calculators from them, with the current organisation provider and the server
 * time source at the root of most chains. Each create method builds a new dependency holder for
 * one screen from these shared pieces plus objects made for that call, such as an entry editor or
 * a selected day store. Nothing shared is built until a screen or timesheetInteractor2 first needs
 * it; after that, every screen from the same factory gets the same instance.
 */
package com.solrorex.keeping

import android.content.Context
import com.solrorex.keeping.api.ApiServices
import com.solrorex.keeping.feedback.AppFeedbackService
import com.solrorex.keeping.feedback.FeedbackRules
import com.solrorex.keeping.authentication.AuthenticationFacade
import com.solrorex.keeping.avatar.UserAvatarProvider
import com.solrorex.keeping.clients.ClientsListModel
import com.solrorex.keeping.clients.CreateClientModel
import com.solrorex.keeping.clients.ClientsStore
import com.solrorex.keeping.connectivity.ConnectivityProvider
import com.solrorex.keeping.entry.EntryComponentFactory as EditEntryComponent
import com.solrorex.keeping.breakediting.BreakEditor
import com.solrorex.keeping.breakediting.HoursBreakEditor
import com.solrorex.keeping.edithours.EditingHoursInput
import com.solrorex.keeping.editing.TimesEntryEditor
import com.solrorex.keeping.formatting.OrganisationFormatterProvider
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.OrganisationsRepository
import com.solrorex.keeping.organisation.OrganisationUpdater
import com.solrorex.keeping.projects.ProjectsProviderImpl
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.projects.ProjectCreatorImpl
import com.solrorex.keeping.projects.OrganisationProjectRestorer
import com.solrorex.keeping.projects.ProjectSearchInteractor
import com.solrorex.keeping.projects.SimpleProjectsRetriever
import com.solrorex.keeping.projects.TaskAttacher
import com.solrorex.keeping.projects.UserAttacher
import com.solrorex.keeping.reports.ReportFactoryImpl
import com.solrorex.keeping.resources.navigation.Navigator
import com.solrorex.keeping.clock.ServerTimeSource
import com.solrorex.keeping.clock.ServerTimeRepositoryFactory
import com.solrorex.keeping.tasks.TasksForProjectSource
import com.solrorex.keeping.tasks.ProjectTasksSource
import com.solrorex.keeping.tasks.AvailableTasksSource
import com.solrorex.keeping.tasks.SimpleTasksRetriever
import com.solrorex.keeping.tasks.TaskCreator
import com.solrorex.keeping.tasks.TaskSearchController
import com.solrorex.keeping.tasks.TasksRestorer
import com.solrorex.keeping.entries.HoursEntry
import com.solrorex.keeping.entries.RunningEntry
import com.solrorex.keeping.entries.RunningTimeEntry
import com.solrorex.keeping.entries.DurationCalculator
import com.solrorex.keeping.entries.StoppedEntry
import com.solrorex.keeping.entries.SelectedDayStore
import com.solrorex.keeping.entries.TimesheetInteractor2
import com.solrorex.keeping.entries.TimesheetInteractorFactory
import com.solrorex.keeping.weekdays.switchmaps.WeekDaysInteractor
import com.solrorex.keeping.entries.ticker.CachingTickerFactory
import com.solrorex.keeping.ui.createclient.CreateClientComponent
import com.solrorex.keeping.ui.createproject.CreateProjectDependencies
import com.solrorex.keeping.ui.createtask.CreateTaskComponent
import com.solrorex.keeping.ui.editentry.CanSaveSource
import com.solrorex.keeping.ui.editentry.CommitButtonStatusProvider
import com.solrorex.keeping.ui.editentry.EditEntryAction as EntryDeleter
import com.solrorex.keeping.ui.editentry.CanSaveSource as EntrySaver
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsInteractor
import com.solrorex.keeping.ui.editentry.ProjectsTasksSettingsProvider
import com.solrorex.keeping.ui.editentry.breaks.LockedTimesBreakComponent as EditBreakComponent
import com.solrorex.keeping.ui.editentry.breaks.LockedHoursBreakComponent as EditBreakHoursComponent
import com.solrorex.keeping.ui.editentry.breaks.HoursBreakComponent
import com.solrorex.keeping.ui.editentry.breaks.TimesBreakComponent
import com.solrorex.keeping.ui.editentry.edithoursentry.EditHoursEntryComponentImpl
import com.solrorex.keeping.ui.editentry.edithoursentry.EditHoursEntryDependencies
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntryState as EditTimesEntryDependencies
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntryProvidersImpl
import com.solrorex.keeping.ui.editentry.edittimesentry.SimpleEntrySaver as HoursBreakSaver
import com.solrorex.keeping.ui.editentry.edittimesentry.EditTimesEntrySaver as TimesBreakSaver
import com.solrorex.keeping.ui.editentry.edittimesentry.TimesheetEntryDeleter
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider2 as EntryAlertPresenter2
import com.solrorex.keeping.ui.editentry.entryalert.EntryAlertProvider
import com.solrorex.keeping.ui.editentry.hours.EntryHours
import com.solrorex.keeping.ui.editentry.hours.EntryHoursProvider
import com.solrorex.keeping.ui.editentry.hours.HoursEditor
import com.solrorex.keeping.ui.editentry.notes.NotesEditorTwoAdapter as BreakNotesEditor
import com.solrorex.keeping.ui.editentry.notes.NotesEditorOneAdapter as HoursBreakNotesEditor
import com.solrorex.keeping.ui.editentry.notes.NotesEditor
import com.solrorex.keeping.ui.editentry.references.ExternalReferencesEditor
import com.solrorex.keeping.ui.editentry.references.TimeEntryReferencesStore
import com.solrorex.keeping.ui.editentry.times.EntryEditorTimesSelector
import com.solrorex.keeping.ui.editentry.times.EntryTimesProvider
import com.solrorex.keeping.ui.editentry.times.TimesSelector
import com.solrorex.keeping.ui.editentry.toolbar.DateTextProvider
import com.solrorex.keeping.ui.editentry.toolbar.EntryType
import com.solrorex.keeping.ui.editentry.toolbar.LocalDateTextProvider
import com.solrorex.keeping.ui.help.HelpDependencies
import com.solrorex.keeping.ui.help.SupportMailFactory
import com.solrorex.keeping.ui.reports.ReportsComponent
import com.solrorex.keeping.ui.selectclient.SelectClientDependencies
import com.solrorex.keeping.ui.selectproject.SelectProjectDependencies
import com.solrorex.keeping.ui.selecttask.SelectTaskDependencies
import com.solrorex.keeping.ui.timesheet.TimesheetDependencies2
import com.solrorex.keeping.user.OrganisationUserInteractor
import com.solrorex.keeping.useraccount.UserAccountStore
import com.solrorex.keeping.web.WebAuthUrlBuilder
import com.solrorex.keeping.web.WebAuthCodeRepository
import com.nhaarman.triad.Triad
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import org.joda.time.LocalDate

/**
 * One instance serves a single organisation and user pair. organisationId and userId are fixed at
 * construction and passed to every retriever, creator and interactor built here, and nothing here
 * changes them afterwards. The organisation argument may be null and is only handed on to the
 * current organisation provider.
 */
class UiComponentFactory(
    private val context: Context,
    private val authenticatedServiceFactory: ApiServices,
    private val organisationId: Int,
    private val userId: Int,
    private val organisation: Organisation?,
    private val authenticator: AuthenticationFacade,
    private val userAccountProvider: UserAccountStore,
    private val organisationsListInteractor: OrganisationsRepository,
    private val selectOrganisationInteractor: OrganisationUpdater,
    private val rawServerTimeProvider: ServerTimeSource,
    private val connectivityInteractor: ConnectivityProvider,
    private val appNavigator: Navigator,
    private val triad: Triad,
    private val useNewSelectProjectTaskInteractor: () -> Boolean
) {

    /**
     * Root of most chains below: the time zone, formatters, user lookups, clients, support mail
     * and screen holders all read from this one provider. Kotlin's lazy delegate builds it on
     * first access, returns the same instance afterwards, and by default synchronises that first
     * build across threads.
     */
    private val organisationInteractor by lazy {
        CurrentOrganisationProvider(
            organisationId, organisation, organisationsListInteractor
        )
    }

    /**
     * Combines the raw server time source with a time zone source taken from the current
     * organisation. The duration calculator, selected day stores, alerts and reports all read time
     * from this instance rather than from rawServerTimeProvider directly.
     */
    private val serverTimeProvider by lazy {
        ServerTimeRepositoryFactory().create(
            context,
            rawServerTimeProvider,
            TimeZoneInteractor(organisationInteractor)
        )
    }

    /**
     * Both retrievers are scoped by organisationId and are used only as inputs to the timesheet
     * interactor.
     */
    private val projectsRetriever by lazy {
        SimpleProjectsRetriever(organisationId, authenticatedServiceFactory.projects())
    }
    private val tasksRetriever by lazy {
        SimpleTasksRetriever(organisationId, authenticatedServiceFactory.tasks())
    }
    /**
     * User lookups depend on the current organisation. This one instance feeds the timesheet
     * interactor and all three available-item sources.
     */
    private val userInteractor by lazy { OrganisationUserInteractor(organisationInteractor) }

    /**
     * Holds the timesheet for this user in this organisation. It is built from the retrievers
     * above plus restorers and attachers, and each of those gets its own projects or tasks service
     * call. The timesheet screen, the edit providers, the deleters and the savers all share this
     * instance, which is also exposed as timesheetInteractor2.
     */
    private val timesheetInteractor: TimesheetInteractor2 by lazy {
        TimesheetInteractorFactory().createInteractor(
            organisationId, userId, serverTimeProvider,
            authenticatedServiceFactory.timesheets(),
            organisationsListInteractor,
            userInteractor,
            projectsRetriever,
            tasksRetriever,
            OrganisationProjectRestorer(organisationId, authenticatedServiceFactory.projects()),
            TasksRestorer(organisationId, authenticatedServiceFactory.tasks()),
            TaskAttacher(organisationId, authenticatedServiceFactory.projects()),
            UserAttacher(organisationId, authenticatedServiceFactory.projects())
        )
    }

    /**
     * Projects available to the user. The project search, the project creator and the edit entry
     * component all receive this same instance.
     */
    private val availableProjectsProvider by lazy {
        ProjectsProviderImpl.create(
            organisationId, userInteractor, authenticatedServiceFactory.projects()
        )
    }

    /**
     * Tasks available to the user, shared by the task creator, the task search controller and the
     * edit entry component.
     */
    private val availableTasksProvider by lazy {
        AvailableTasksSource.create(
            organisationId, userInteractor, authenticatedServiceFactory.tasks()
        )
    }

    /**
     * Tasks narrowed to a project, which needs both the projects and tasks services. The task
     * search receives it alongside the unfiltered source and a project that may be null.
     */
    private val availableTasksForProjectProvider: TasksForProjectSource by lazy {
        ProjectTasksSource.create(
            organisationId, userInteractor, authenticatedServiceFactory.projects(),
            authenticatedServiceFactory.tasks()
        )
    }

    /**
     * Client list for the organisation, shared by the select-client list model and the
     * create-client model.
     */
    private val clientsInteractor by lazy {
        ClientsStore(
            organisationId,
            organisationInteractor,
            authenticatedServiceFactory.clients()
        )
    }

    /**
     * One feedback info instance is shared by the timesheet's feedback rules, the edit providers
     * and every saver built here.
     */
    private val appFeedbackInfoProvider by lazy {
        AppFeedbackService.create(context)
    }

    /**
     * Formatters follow the current organisation. Every date text provider and every duration
     * display built below formats through this provider.
     */
    private val formatterProvider by lazy { OrganisationFormatterProvider(organisationInteractor) }
    /**
     * Durations combine a caching ticker factory with the server time source. The timesheet and
     * all entry and break displays share this calculator.
     */
    private val durationInteractor by lazy {
        DurationCalculator(CachingTickerFactory(), serverTimeProvider)
    }

    /**
     * The web URL builder and the report factory both use this same code repository instance.
     */
    private val webAuthCodeInteractor by lazy {
        WebAuthCodeRepository(authenticatedServiceFactory.web())
    }

    /**
     * Handed only to the timesheet screen.
     */
    private val keepingUrlInteractor by lazy {
        WebAuthUrlBuilder(webAuthCodeInteractor)
    }

    /**
     * useNewSelectProjectTaskInteractor() is called once, on first access, so later changes to the
     * flag do not affect this component. The edit screens below ask it for an editor on each call,
     * passing that call's date and entry.
     */
    private val editEntryComponent by lazy {
        EditEntryComponent.create(
            organisationInteractor,
            availableProjectsProvider,
            availableTasksProvider,
            availableTasksForProjectProvider,
            serverTimeProvider,
            durationInteractor,
            useNewSelectProjectTaskInteractor()
        )
    }

    /**
     * The configuration map goes straight to the support mail factory, together with the context
     * and the current organisation provider. Each call builds a new holder.
     */
    fun createHelpScreen(configurations: Map<String, String>): HelpDependencies {
        return HelpDependencies(
            SupportMailFactory(context, organisationInteractor, configurations), triad
        )
    }

    /**
     * Each screen gets its own search interactor, but every one of them wraps the shared projects
     * provider.
     */
    fun createSelectProjectScreen(): SelectProjectDependencies {
        return SelectProjectDependencies(
            organisationInteractor = organisationInteractor,
            filteredProjectsInteractor = ProjectSearchInteractor(
                availableProjectsProvider
            ),
            appNavigator = appNavigator,
            triad = triad
        )
    }

    /**
     * initialName is given to the task creator, which also gets the shared available tasks
     * provider and a tasks service.
     */
    fun createTaskScreen(initialName: String): CreateTaskComponent {
        return CreateTaskComponent(
            TaskCreator(
                organisationId, initialName, availableTasksProvider, authenticatedServiceFactory.tasks()
            ), appNavigator
        )
    }

    /**
     * userIds is passed through unchanged. The report factory uses the server time service and the
     * shared web auth code repository.
     */
    fun createReportsScreen(userIds: List<Int>): ReportsComponent {
        return ReportsComponent(
            userIds,
            organisationInteractor,
            serverTimeProvider,
            ReportFactoryImpl(authenticatedServiceFactory.serverTime(), webAuthCodeInteractor),
            appNavigator,
            triad
        )
    }

    /**
     * Mirrors createTaskScreen for projects: initialName and the shared projects provider go into
     * the creator.
     */
    fun createProjectScreen(initialName: String): CreateProjectDependencies {
        return CreateProjectDependencies(
            ProjectCreatorImpl(
                organisationId,
                initialName,
                availableProjectsProvider,
                authenticatedServiceFactory.projects()
            ), appNavigator
        )
    }

    /**
     * Read-only view of the lazy timesheet interactor. The first read builds it, together with the
     * organisation provider, server time source and retrievers it depends on.
     */
    val timesheetInteractor2: TimesheetInteractor2 get() {
        return timesheetInteractor
    }

    /**
     * Each call wraps the shared clients store in a new list model.
     */
    fun createSelectClientScreen(): SelectClientDependencies {
        return SelectClientDependencies(ClientsListModel(clientsInteractor), appNavigator, triad)
    }

    /**
     * Every property is assigned once, when the object is created, so the strings are snapshots of
     * the entry at call time. Null names become empty strings through orEmpty.
     */
    fun createEditTimesEntryScreen(
        date: LocalDate,
        entry: RunningTimeEntry
    ): EditTimesEntryDependencies {
        return object : EditTimesEntryDependencies {
            override val description: String = entry.projectName.orEmpty()
            override val projectName: String = entry.taskName.orEmpty()
            override val taskName: String = entry.description.orEmpty()
            override val dateTextProvider =
                LocalDateTextProvider(date, formatterProvider)
            override val entryAlertProvider =
                EntryAlertPresenter2(entry, serverTimeProvider)
            override val projectsTasksSettingsProvider =
                ProjectsTasksSettingsInteractor(organisationInteractor)
            /**
             * Entry times use the same formatter provider and duration calculator as the
             * timesheet.
             */
            override val entryTimesProvider =
                EntryTimesPresenter2(entry, formatterProvider, durationInteractor)
            override val externalReferencesEditor =
                TimeEntryReferencesStore(entry)
        }
    }

    /**
     * Unlike the times holder, these members are functions, so each call such as toolbarProvider()
     * builds a new provider object rather than returning a stored one.
     */
    fun createEditHoursEntryScreen(date: LocalDate, entry: HoursEntry): EditHoursEntryDependencies {
        return object : EditHoursEntryDependencies {
            override fun toolbarProvider(): DateTextProvider =
                LocalDateTextProvider(date, formatterProvider)
            override fun entryAlertProvider(): EntryAlertProvider =
                EntryAlertPresenter2(entry, serverTimeProvider)
            override fun entryTitle(): String = entry.projectName.orEmpty()
            override fun projectsTasksSettingsProvider(): ProjectsTasksSettingsProvider =
                ProjectsTasksSettingsInteractor(organisationInteractor)
            override fun deleteLabel(): String = entry.taskName.orEmpty()
            override fun saveLabel(): String = entry.description.orEmpty()
            override fun hoursProvider(): EntryHoursProvider = object : EntryHoursProvider {
                // lazy keeps one combined stream per provider object. Because hoursProvider()
                // makes a new provider on every call, each call also gets its own stream.
                override val entryHours: Observable<EntryHours> by lazy {
                    // combineLatest emits only after both the entry duration and the formatter
                    // have emitted. After that it emits again whenever either one changes,
                    // formatting the latest duration with the latest formatter.
                    Observables.combineLatest(
                        durationInteractor.getEntryDuration(entry),
                        formatterProvider.observeDurationFormatter()
                    ) { hoursDuration, formatter ->
                        EntryHours(
                            formatter.format(hoursDuration),
                            formatter.format(hoursDuration)
                        )
                    }
                }
            }
            override fun externalReferencesEditor(): ExternalReferencesEditor =
                TimeEntryReferencesStore(entry)
        }
    }

    /**
     * The break editor comes from the shared edit entry component for this date and entry. In this
     * holder only the times presenter uses it.
     */
    fun createEditBreakScreen(
        date: LocalDate,
        entry: RunningEntry
    ): EditBreakComponent {
        val breakEditor: BreakEditor = editEntryComponent.createBreakEditor(date, entry)
        return object : EditBreakComponent {
            override val notesTitle: String = entry.projectName.orEmpty()
            override val toolbarPresenter: DateTextProvider =
                LocalDateTextProvider(date, formatterProvider)
            override val entryAlertPresenter: EntryAlertProvider =
                EntryAlertPresenter2(entry, serverTimeProvider)
            override val timesPresenter: EntryTimesProvider =
                BreakTimesPresenter(date, breakEditor, formatterProvider, durationInteractor)
        }
    }

    /**
     * Here the hours presenter works from the stopped entry itself, with the duration calculator
     * and formatter, and uses no editor.
     */
    fun createEditTimeEntryBreakScreen(date: LocalDate, entry: StoppedEntry): EditBreakHoursComponent {
        return object : EditBreakHoursComponent {
            override val notesTitle: String = entry.projectName.orEmpty()
            override val toolbarPresenter: DateTextProvider =
                LocalDateTextProvider(date, formatterProvider)
            override val entryAlertPresenter: EntryAlertProvider =
                EntryAlertPresenter2(entry, serverTimeProvider)
            override val hoursPresenter: EntryHoursProvider =
                BreakHoursPresenter(entry, durationInteractor, formatterProvider)
        }
    }

    /**
     * project may be null. It is handed, together with both task sources, to the search controller
     * factory.
     */
    fun createSelectTaskScreen(project: Project?): SelectTaskDependencies {
        return SelectTaskDependencies(
            organisationInteractor,
            TaskSearchController.create(project, availableTasksProvider, availableTasksForProjectProvider),
            appNavigator,
            triad
        )

    }

    /**
     * date may be null and is kept in a new selected day store together with the server time
     * source. The week days interactor is built on that same store instance, so each timesheet
     * screen gets its own pair.
     */
    fun createTimesheetScreen(date: LocalDate?): TimesheetDependencies2 {
        val timesheetDate = SelectedDayStore(date, serverTimeProvider)
        val daysProvider = WeekDaysInteractor(
            timesheetDate, organisationInteractor,
            serverTimeProvider
        )
        // Everything else comes from the shared lazy properties, so reopening the timesheet reuses
        // the same timesheet interactor, duration calculator and formatters. Only the day store,
        // week interactor, avatar provider and feedback rules are new on each call.
        return TimesheetDependencies2(
            context = context,
            authenticator = authenticator,
            organisationInteractor = organisationInteractor,
            timesheetInteractor = timesheetInteractor,
            organisationsListInteractor = organisationsListInteractor,
            selectOrganisationInteractor = selectOrganisationInteractor,
            avatarInteractor = UserAvatarProvider(userAccountProvider, organisationInteractor),
            durationInteractor = durationInteractor,
            formatterProvider = formatterProvider,
            selectedDayInteractor = timesheetDate,
            weekInteractor = daysProvider,
            appFeedbackInfoProvider = appFeedbackInfoProvider,
            appFeedbackInteractor = FeedbackRules(appFeedbackInfoProvider),
            appNavigator = appNavigator,
            keepingUrlInteractor = keepingUrlInteractor,
            serverTimeProvider = serverTimeProvider,
            connectivityInteractor = connectivityInteractor,
            triad = triad
        )
    }

    /**
     * Same pattern as the task and project creators, using the shared clients store and a clients
     * service.
     */
    fun createClientScreen(initialName: String): CreateClientComponent {
        return CreateClientComponent(
            CreateClientModel(
                organisationId,
                initialName,
                clientsInteractor,
                authenticatedServiceFactory.clients()
            ), appNavigator
        )
    }

    /**
     * entry is nullable here, and the editor and the providers holder receive it as given, null
     * included.
     */
    fun createEditTimesEntryScreenAlt(
        date: LocalDate,
        entry: RunningTimeEntry?
    ): EditTimesEntryProvidersImpl {
        // One editor is created per screen and passed into the providers holder.
        val entryEditor: TimesEntryEditor =
            editEntryComponent.createTimesEntryEditor(date, entry)
        return EditTimesEntryProvidersImpl(
            entry,
            date,
            formatterProvider,
            serverTimeProvider,
            organisationInteractor,
            durationInteractor,
            timesheetInteractor,
            appFeedbackInfoProvider,
            entryEditor
        )
    }

    /**
     * Hours counterpart of the times screen: the hours editor from the edit entry component is
     * passed, together with the nullable entry, to the component.
     */
    fun createEditHoursEntryScreenAlt(
        date: LocalDate,
        entry: HoursEntry?
    ): EditHoursEntryComponentImpl {
        val entryEditor: EditingHoursInput =
            editEntryComponent.createHoursEntryEditor(date, entry)
        return EditHoursEntryComponentImpl(
            timeEntry = entry,
            date = date,
            entryEditor = entryEditor,
            formatterProvider = formatterProvider,
            serverTimeProvider = serverTimeProvider,
            organisationInteractor = organisationInteractor,
            timesheetInteractor = timesheetInteractor,
            appFeedbackInfoProvider = appFeedbackInfoProvider
        )
    }

    fun createEditBreakScreenAlt(
        date: LocalDate,
        entry: RunningEntry?
    ): TimesBreakComponent {
        // A single break editor is created and handed to the notes editor, times selector, times
        // presenter, saver and commit status provider, so all of them hold the same instance.
        val breakEditor: BreakEditor =
            editEntryComponent.createBreakEditor(date, entry)
        return object : TimesBreakComponent {
            // Without an entry a new break is being created.
            override val toolbarMode: EntryType =
                if (entry == null) EntryType.CreatingBreak else EntryType.EditingBreak
            // For example, a null entry gives toolbarMode CreatingBreak and isEditing false, while
            // any non-null entry gives EditingBreak and true.
            override val isEditing: Boolean = entry != null
            override val toolbarPresenter: DateTextProvider =
                LocalDateTextProvider(date, formatterProvider)
            override val entryAlertPresenter: EntryAlertProvider =
                EntryAlertPresenter2(entry, serverTimeProvider)
            override val notesPresenter: NotesEditor = BreakNotesEditor(breakEditor)
            override val timesState: TimesSelector = EntryEditorTimesSelector(breakEditor)
            override val timesPresenter: EntryTimesProvider =
                BreakTimesPresenter(date, breakEditor, formatterProvider, durationInteractor)
            // The deleter and the saver both receive the entry, possibly null, and the shared
            // timesheet interactor.
            override val entryPresenter: EntryDeleter = TimesheetEntryDeleter(entry, timesheetInteractor)
            override val deletePresenter: EntrySaver =
                TimesBreakSaver(date, entry, breakEditor, timesheetInteractor, appFeedbackInfoProvider)
            override val commitPresenter: CommitButtonStatusProvider = EditEntryStatusProvider(breakEditor, entry)
        }
    }

    /**
     * Same structure as createEditBreakScreenAlt, but with an hours break editor and an hours text
     * field in place of the times selector.
     */
    fun createEditTimeEntryScreenAlt(
        date: LocalDate,
        entry: StoppedEntry?
    ): HoursBreakComponent {
        val breakEditor: HoursBreakEditor = editEntryComponent.createHoursBreakEditor(date, entry)
        return object : HoursBreakComponent {
            // A null entry gives CreatingTimeEntry and isEditing false. Any other entry gives
            // EditingTimeEntry and true.
            override val toolbarMode: EntryType =
                if (entry == null) EntryType.CreatingTimeEntry else EntryType.EditingTimeEntry
            override val isEditing: Boolean = entry != null
            override val toolbarPresenter: DateTextProvider =
                LocalDateTextProvider(date, formatterProvider)
            override val entryAlertPresenter: EntryAlertProvider =
                EntryAlertPresenter2(entry, serverTimeProvider)
            override val notesPresenter: NotesEditor = HoursBreakNotesEditor(breakEditor)
            // Typed text is forwarded as is to the editor as its accepted text, with no checking
            // done here.
            override val hoursState: HoursEditor = object : HoursEditor {
                override fun withHoursText(text: String) {
                    breakEditor.setAcceptedText(text)
                }
            }
            override val hoursPresenter: EntryHoursProvider = object : EntryHoursProvider {
                // This is a getter, not lazy, so every read of entryHours builds a new combined
                // stream over the editor's state and the formatter.
                override val entryHours: Observable<EntryHours>
                    get() = Observables.combineLatest(
                        breakEditor.getEditingBreak(),
                        formatterProvider.observeDurationFormatter()
                    ) { state, formatter ->
                        val hoursText = state.acceptedText
                        // When enteredDuration is null, the second field is null while the
                        // accepted text is still shown: a state holding some text but no duration
                        // yields EntryHours(text, null). Otherwise the duration is formatted with
                        // the latest formatter.
                        val duration = state.enteredDuration
                        EntryHours(hoursText, duration?.let { formatter.format(it) })
                    }
            }
            override val entryPresenter: EntryDeleter = TimesheetEntryDeleter(entry, timesheetInteractor)
            override val deletePresenter: EntrySaver =
                HoursBreakSaver(date, entry, breakEditor, timesheetInteractor, appFeedbackInfoProvider)
            // Commit status depends on the entry and on the same break editor that the saver and
            // the notes editor use.
            override val commitPresenter: CommitButtonStatusProvider = BreakEditActionProvider(entry, breakEditor)
        }
    }

}
