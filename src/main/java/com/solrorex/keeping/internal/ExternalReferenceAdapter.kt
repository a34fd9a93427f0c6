/*
 * Moshi adapter that maps external references between their JSON form and ApiExternalReference. It
 * translates the type string through two hand-kept tables that must stay in step. An unrecognised
 * or missing type string is logged and becomes Unknown. Unknown is written back as a null type, so
 * an unrecognised string read from JSON does not survive a round trip.
 */
package com.solrorex.keeping.internal

import app.log.GlobalLogger
import com.solrorex.keeping.ExternalReference.ExternalReferenceType
import com.solrorex.keeping.ExternalReference.ExternalReferenceType.*
import com.solrorex.keeping.timesheet.api.ApiExternalReference
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

object ExternalReferenceAdapter {

  @FromJson
  fun fromJson(json: ExternalReferenceJson): ApiExternalReference {
    return ApiExternalReference(
      externalIdentifier = json.externalIdentifier,
      type = parseType(json.type),
      name = json.name,
      url = json.url
    )
  }

  /**
   * A null type also falls into the else branch and logs "Unknown reference type: null.". Because
   * of that else branch, the compiler does not flag a newly added enum constant here.
   */
  private fun parseType(type: String?): ExternalReferenceType {
    return when (type) {
      "nmbrs_payslip" -> NmbrsPayslip
      "trello_card" -> Trello
      "employes_payslip" -> EmployesPayslip
      "pivotal_tracker_story" -> Pivotal
      "basecamp_1_todo" -> Basecamp1Todo
      "basecamp_2_todo" -> Basecamp2Todo
      "basecamp_3_todo" -> Basecamp3Todo
      "jira_issue" -> Jira
      "todoist_todo" -> TodoistTodo
      "asana_task" -> Asana
      "teamweek_task" -> Teamweek
      "exact_online_invoice" -> ExactOnlineInvoice
      "moneybird_invoice" -> MoneybirdInvoice
      "github_issue" -> Github
      else -> {
        // When no global logger is installed, the message is dropped silently, and parsing still
        // yields Unknown.
        GlobalLogger.current?.error(null) { "Unknown reference type: $type." }
        Unknown
      }
    }
  }

  @ToJson
  fun toJson(reference: ApiExternalReference): ExternalReferenceJson {
    return ExternalReferenceJson(
      externalIdentifier = reference.externalIdentifier,
      type = reference.type.formatType(),
      name = reference.name,
      url = reference.url
    )
  }

  private fun ExternalReferenceType.formatType(): String? {
    // This is an exhaustive when expression, so adding an ExternalReferenceType constant fails
    // compilation until it gets a string here; that string also has to be matched in parseType.
    return when (this) {
      NmbrsPayslip -> "nmbrs_payslip"
      Trello -> "trello_card"
      EmployesPayslip -> "employes_payslip"
      Pivotal -> "pivotal_tracker_story"
      Basecamp1Todo -> "basecamp_1_todo"
      Basecamp2Todo -> "basecamp_2_todo"
      Basecamp3Todo -> "basecamp_3_todo"
      Jira -> "jira_issue"
      TodoistTodo -> "todoist_todo"
      Asana -> "asana_task"
      Teamweek -> "teamweek_task"
      ExactOnlineInvoice -> "exact_online_invoice"
      MoneybirdInvoice -> "moneybird_invoice"
      Github -> "github_issue"
      // Unknown has no wire name, so its type field is serialized as null.
      Unknown -> null
    }
  }

  /**
   * type is nullable so that JSON with a null type can be read and Unknown can be written.
   */
  data class ExternalReferenceJson(
    @field:Json(name = "external_identifier") val externalIdentifier: String,
    @field:Json(name = "type") val type: String?,
    @field:Json(name = "name") val name: String,
    @field:Json(name = "url") val url: String
  )
}
