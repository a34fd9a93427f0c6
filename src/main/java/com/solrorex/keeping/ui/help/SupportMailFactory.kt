/*
 * Builds the email Intent that users send to support, with a body describing the app, device and
 * current organisation. supportMail is the entry point: buildSupportMail makes each Intent and
 * calls buildBody only when an organisation is known. The two describe extensions turn
 * organisation settings into readable text for that body.
 */
package com.solrorex.keeping.ui.help

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import com.solrorex.keeping.organisation.CurrentOrganisationProvider
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.organisation.ProjectsAndTasksSetting
import com.solrorex.keeping.organisation.Settings.TimesheetType
import com.solrorex.keeping.resources.StringIds
import io.reactivex.Observable

class SupportMailFactory(
    private val context: Context,
    private val organisationInteractor: CurrentOrganisationProvider?,
    private val configurations: Map<String, String>
) {

    /**
     * Built once on first access. With a provider, each emitted organisation yields a fresh
     * Intent. Without one, the stream emits a single Intent that has no body.
     */
    val supportMail: Observable<Intent> by lazy {
        organisationInteractor?.observeCurrentOrganisation()
            ?.map { buildSupportMail(organisation = it) }
            ?: Observable.just(buildSupportMail(null))
    }

    private fun buildSupportMail(organisation: Organisation?) = Intent(Intent.ACTION_SEND).apply {
        type = "plain/text"
        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        putExtra(Intent.EXTRA_SUBJECT, context.getString(StringIds.supportmail_subject, "1.29.2"))
        // With a null organisation, no EXTRA_TEXT is set, so that mail also carries no version or
        // device details.
        organisation?.let {
            putExtra(Intent.EXTRA_TEXT, buildBody(it))
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun buildBody(organisation: Organisation): String {
        // trimMargin strips leading whitespace up to and including each "|", giving two lines:
        // timesheet type, then projects and tasks setting.
        val organisationBody = """
                      |${context.getString(
            StringIds.supportmail_body_timesheettype,
            organisation.settings.timesheetType.describe()
        )}
                      |${context.getString(
            StringIds.supportmail_body_settings,
            organisation.projectsAndTasksSetting.describe()
        )}
                  """.trimMargin("|")
        // Entries are joined with "\n|" so trimMargin also strips the margin from every entry
        // after the first. For example, {a=1, b=2} becomes " a=1" then "b=2", because only the
        // template's own "| " leaves a space.
        val supportString = """
        | ${context.getString(StringIds.supportmail_body_appversion, "1.29.2", 344350525)}
        | ${context.getString(StringIds.supportmail_body_apiversion, Build.VERSION.SDK_INT)}
        | ${context.getString(
            StringIds.supportmail_body_devicemodel,
            Build.MODEL,
            Build.PRODUCT
        )}
        | ${context.getString(
            StringIds.supportmail_body_devicemanufacturer,
            Build.MANUFACTURER,
            Build.BRAND
        )}
        | $organisationBody
        | ${configurations.entries.joinToString(separator = "\n|")}
        | ==================
                """.trimMargin("|")

        return supportString
    }

    /**
     * As a when expression without else, it must name every TimesheetType value, so a new constant
     * needs a branch here.
     */
    private fun TimesheetType.describe(): String {
        return when (this) {
            TimesheetType.DAY_WITH_TIMES -> "Day with times"
            TimesheetType.HOURS_PER_DAY -> "Hours per day"
        }
    }

    private fun ProjectsAndTasksSetting.describe(): String {
        return "(hasProjects=$hasProjects, hasTasks=$hasTasks)"
    }
}
