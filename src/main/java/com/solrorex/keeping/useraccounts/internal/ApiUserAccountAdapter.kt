/*
 * Reads a user-account API response into a UserAccount through Moshi, and only in that direction.
 * fromJson unwraps the envelope, UserAccountJson converts each organisation, and each
 * OrganisationJson splits its settings into a Settings value and a ProjectsAndTasksSetting. The
 * two flags of that setting are then passed to UserJson.toUser. Those flags decide which active
 * project and task lists are kept, how tasks attach to projects, and what shape the default
 * selection takes. The adapters list bundles this object with nine other adapters so they can be
 * registered together.
 */
package com.solrorex.keeping.useraccounts.internal

import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.internal.ClientAdapter
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.ProjectOrTask
import com.solrorex.keeping.organisation.ProjectsAndTasksSetting
import com.solrorex.keeping.organisation.Settings
import com.solrorex.keeping.organisation.User
import com.solrorex.keeping.projects.Project
import com.solrorex.keeping.tasks.Task
import com.solrorex.keeping.useraccount.UserAccount
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

import org.joda.time.DateTimeZone

internal object ApiUserAccountAdapter {

    /**
     * Built once on first access. Because this object is in the list, registering the whole list
     * on a Moshi builder installs the top-level fromJson/toJson pair along with the other listed
     * adapters.
     */
    val adapters: List<Any> by lazy {
        listOf<Any>(
            ApiUserAccountAdapter,
            DateTimeZoneAdapter,
            TimeFormatAdapter,
            DateFormatAdapter,
            FirstDayOfWeekAdapter,
            RoleAdapter,
            TimeDisplayAdapter,
            NumberFormatAdapter,
            TimesheetTypeAdapter,
            ClientAdapter
        )
    }

    @FromJson
    fun fromJson(json: UserAccountResultJson): UserAccount {
        // The payload nests the account under "user_account", so only that inner object is
        // converted.
        return json.userAccount.toUserAccount()
    }

    @ToJson
    fun toJson(userAccount: UserAccount): String {
        // error throws IllegalStateException, so any attempt to serialize a UserAccount through
        // this adapter fails at runtime.
        error("Not supported")
    }

    data class UserAccountResultJson(
        @field:Json(name = "user_account")
        val userAccount: UserAccountJson
    )

    data class UserAccountJson(
        @field:Json(name = "id")
        val id: Int,
        @field:Json(name = "name")
        val name: String,
        @field:Json(name = "avatar_initials")
        val initials: String?,
        @field:Json(name = "avatar_url")
        val avatarUrl: String?,
        @field:Json(name = "organisations")
        val organisations: List<OrganisationJson>,
        @field:Json(name = "tester_role")
        val testerRole: String?
    ) {
        fun toUserAccount(): UserAccount {
            return UserAccount(
                id,
                name,
                initials,
                avatarUrl,
                organisations.map { it.toOrganisation() },
                if (testerRole == "internal") {
                    UserAccount.Origin.Internal
                } else {
                    null
                }
            )
        }
    }

    data class OrganisationJson(
        @field:Json(name = "id")
        val id: Int,
        @field:Json(name = "name")
        val name: String,
        @field:Json(name = "subdomain_url")
        val subdomainUrl: String,
        @field:Json(name = "my_user")
        val user: UserJson,
        @field:Json(name = "settings")
        val settingsJson: SettingsJson
    ) {
        fun toOrganisation(): Organisation {
            // Both values come from the same settings object, and the feature flags are read again
            // below so the user conversion can drop the lists of disabled features.
            val settings: Settings =
                settingsJson.toPreferences()
            val projectsAndTasksSetting: ProjectsAndTasksSetting =
                settingsJson.toEnabledFeatures()
            return Organisation(
                id,
                name,
                subdomainUrl,
                user.toUser(
                    projectsAndTasksSetting.hasProjects,
                    projectsAndTasksSetting.hasTasks
                ),
                settings,
                projectsAndTasksSetting
            )
        }
    }

    // This is the JSON representation from the API
    // Based on it we build the settings and enabled features
    data class SettingsJson(
        @field:Json(name = "timezone")
        val timeZone: DateTimeZone,
        @field:Json(name = "timesheet_type")
        val timesheetType: Settings.TimesheetType,
        @field:Json(name = "formatting")
        val formatting: FormattingJson,
        @field:Json(name = "is_projects_enabled")
        val projectsEnabled: Boolean,
        @field:Json(name = "is_tasks_enabled")
        val tasksEnabled: Boolean,
        @field:Json(name = "is_breaks_enabled")
        val breaksEnabled: Boolean?
    ) {
        // Builds the enabled features
        fun toEnabledFeatures(): ProjectsAndTasksSetting {
            return ProjectsAndTasksSetting(projectsEnabled, tasksEnabled)
        }

        fun toPreferences(): Settings {
            return Settings(
                timeZone,
                timesheetType,
                formatting.dateFormat,
                formatting.timeDisplay,
                formatting.timeFormat,
                formatting.numberFormat,
                formatting.firstDayOfWeek,
                breaksEnabled ?: false
            )
        }
    }

    class FormattingJson(
        @field:Json(name = "date_format")
        val dateFormat: Settings.DateFormat,
        @field:Json(name = "week_starts_on")
        val firstDayOfWeek: Settings.FirstDayOfWeek,
        @field:Json(name = "number_format")
        val numberFormat: Settings.NumberFormat,
        @field:Json(name = "time_display")
        val timeDisplay: Settings.TimeDisplay,
        @field:Json(name = "time_format")
        val timeFormat: Settings.TimeFormat
    )

    class UserJson(
        @field:Json(name = "active_projects")
        val activeProjects: List<ProjectJson>?,
        @field:Json(name = "active_tasks")
        val activeTasks: List<TaskJson>?,
        @field:Json(name = "avatar_url")
        val avatarUrl: String?,
        @field:Json(name = "id")
        val id: Int,
        @field:Json(name = "avatar_initials")
        val initials: String?,
        @field:Json(name = "name")
        val name: String,
        @field:Json(name = "organisation_id")
        val organisationId: Int,
        @field:Json(name = "role")
        val role: User.Role,
        @field:Json(name = "user_account_id")
        val userAccountId: Int
    ) {
        private fun buildDefaultSelection(
            hasProjects: Boolean,
            hasTasks: Boolean
        ): ProjectOrTask? {
            return when {
                // With both features on, the selection holds the id of the first project flagged
                // as default, plus a map from each active project id to its default task id, which
                // may be null. If active_projects is absent, both parts are null. If a project id
                // repeats, the last entry wins in the map.
                hasProjects && hasTasks ->
                    ProjectOrTask.ProjectAndTask(
                        activeProjects?.firstOrNull { it.isDefaultSelected }?.id,
                        activeProjects?.associateTo(mutableMapOf()) { it.id to it.defaultTaskId }
                    )
                // Projects only: the first project flagged as default, or null if none is flagged
                // or the list is absent.
                hasProjects ->
                    ProjectOrTask.Project(activeProjects?.firstOrNull { it.isDefaultSelected }?.id)
                // Tasks only: the same rule applied to active tasks.
                hasTasks ->
                    ProjectOrTask.Task(activeTasks?.firstOrNull { it.isDefaultSelected }?.id)
                else -> null
            }
        }

        fun toUser(
            hasProjects: Boolean,
            hasTasks: Boolean
        ): User {
            // If enabled is true, empty list means no tasks.
            // If enabled is false, we pass null.
            val tasks = when (hasTasks) {
            // When tasks are enabled, an absent active_tasks list becomes an empty list, so null
            // here always means the feature is off.
            true -> activeTasks?.map { it.toTask() } ?: emptyList()
            false -> null
            }

            // If false we use tasks
            val assignedTasks =
                when (hasProjects) {
            // With projects on, tasks reach the user only through each project's filtered list.
            // For example, hasProjects=true and hasTasks=true give null here, while
            // hasProjects=false and hasTasks=true give the full task list. With both off, both
            // lists are null.
            true -> null
            false -> tasks
            }

            // If enabled is false, we pass null.
            val assignedProjects = when (hasProjects) {
            // Unlike tasks, an absent active_projects list stays null even when projects are
            // enabled. Each project receives the converted task list, or null when tasks are off.
            true -> activeProjects?.map { it.toProject(tasks) }
            false -> null
            }

            // Convert the boolean flags to a single default selection object
            val defaultSelection = buildDefaultSelection(hasProjects, hasTasks)

            // Build the user
            return User(
                id,
                name,
                role,
                initials,
                avatarUrl,
                userAccountId,
                organisationId,
                assignedProjects,
                assignedTasks,
                defaultSelection
            )
        }
    }

    class ProjectJson(
        @field:Json(name = "assigned_task_ids")
        val assignedTaskIds: List<Int>?,
        @field:Json(name = "client")
        val client: Client?,
        @field:Json(name = "code")
        val code: String?,
        @field:Json(name = "default_task_id_for_user")
        val defaultTaskId: Int?,
        @field:Json(name = "id")
        val id: Int,
        @field:Json(name = "is_archived")
        val isArchived: Boolean,
        @field:Json(name = "is_default_selected_for_user")
        val isDefaultSelected: Boolean,
        @field:Json(name = "name")
        val name: String
    ) {
        fun toProject(tasks: List<Task>?): Project {
            val assignedTasks = when {
            // Null task ids or disabled tasks give null rather than an empty list. Otherwise, only
            // active tasks whose id is assigned are kept, in task-list order. For example, ids [1,
            // 3] with active tasks 1 and 2 give [task 1], and id 3 is dropped.
            assignedTaskIds == null || tasks == null -> null
            else -> tasks.filterTo(mutableListOf()) { assignedTaskIds.contains(it.id) }
            }
            // The last Project argument is always null from this conversion.
            return Project(id, name, code, client, isArchived, assignedTasks, null)
        }
    }

    class TaskJson(
        @field:Json(name = "code")
        val code: String?,
        @field:Json(name = "id")
        val id: Int,
        @field:Json(name = "is_archived")
        val isArchived: Boolean,
        @field:Json(name = "is_default_selected_for_user")
        val isDefaultSelected: Boolean,
        @field:Json(name = "name")
        val name: String
    ) {
        fun toTask(): Task {
            return Task(id, name, code, isArchived)
        }
    }
}
