/*
 * Shows one row per external reference in a vertical container and reports taps as streams. Each
 * setExternalReferences call drops all rows and builds new ones. Each row gets a type icon, the
 * reference name, a row click that emits on externalReferenceClicks and a delete icon that emits
 * on removeExternalReferenceClicks. The delete icon only appears for syncable references. Both
 * streams are PublishSubjects, so a tap is only seen by subscribers present at that moment.
 */
package com.solrorex.keeping.ui.editentry.references

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solrorex.keeping.ExternalReference
import com.solrorex.keeping.ui.editentry.Dimens
import com.solrorex.keeping.resources.DrawableIds
import com.solrorex.keeping.ui.editentry.EditEntryResourceIds
import com.solrorex.keeping.ui.editentry.LayoutRes
import com.nhaarman.triad.ContainerLinearLayout
import io.reactivex.subjects.PublishSubject

class ExternalReferencesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ContainerLinearLayout(context, attrs, defStyleAttr), ExternalReferencesContainer {

    /**
     * Emits the reference of a tapped row. Emissions happen on the click-listener thread.
     */
    override val externalReferenceClicks: PublishSubject<ExternalReference> = PublishSubject.create<ExternalReference>()

    override val removeExternalReferenceClicks: PublishSubject<ExternalReference> = PublishSubject.create<ExternalReference>()

    var externalReferences: Collection<ExternalReference>? = null
        private set

    /**
     * Views are removed before the null check, so passing null or an empty collection leaves the
     * container with no rows. For example, a list of three references gives exactly three rows,
     * whatever was shown before.
     */
    override fun setExternalReferences(references: Collection<ExternalReference>?) {
        removeAllViews()

        references ?: return

        references.forEach { addReferenceView(it) }
    }

    private fun addReferenceView(reference: ExternalReference) {

        // Infate the view
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the row picks up this layout's params but is only attached
        // once, by addView at the end.
        val referenceContainer = inflater.inflate(LayoutRes.view_editentry_reference, this, false)

        // Bind the reference icon
        val iconIV = referenceContainer.findViewById<ImageView>(EditEntryResourceIds.iconIV)
        val iconRes = when (reference.type) {
            ExternalReference.ExternalReferenceType.Asana -> DrawableIds.ic_asana_grey_16dp
            ExternalReference.ExternalReferenceType.Basecamp1Todo,
            ExternalReference.ExternalReferenceType.Basecamp2Todo,
            ExternalReference.ExternalReferenceType.Basecamp3Todo -> DrawableIds.ic_basecamp_grey_16dp
            ExternalReference.ExternalReferenceType.Github -> DrawableIds.ic_github_grey_16dp
            ExternalReference.ExternalReferenceType.Jira -> DrawableIds.ic_jira_grey_16dp
            ExternalReference.ExternalReferenceType.ExactOnlineInvoice -> DrawableIds.ic_exact_grey_16dp
            ExternalReference.ExternalReferenceType.MoneybirdInvoice -> DrawableIds.ic_moneybird_grey_16dp
            ExternalReference.ExternalReferenceType.TodoistTodo -> DrawableIds.ic_todoist_grey_16dp
            ExternalReference.ExternalReferenceType.Trello -> DrawableIds.ic_trello_grey_16dp
            ExternalReference.ExternalReferenceType.NmbrsPayslip -> DrawableIds.ic_nmbrs_grey_16dp
            ExternalReference.ExternalReferenceType.EmployesPayslip -> DrawableIds.ic_employes_grey_16dp
            ExternalReference.ExternalReferenceType.Pivotal,
            ExternalReference.ExternalReferenceType.Teamweek,
            ExternalReference.ExternalReferenceType.Unknown -> DrawableIds.ic_link_grey_16dp
        }
        iconIV.setImageResource(iconRes)

        // Bind the title
        val titleTV = referenceContainer.findViewById<TextView>(EditEntryResourceIds.descriptionTV)
        titleTV.text = reference.name

        // Bind the click
        referenceContainer.setOnClickListener { externalReferenceClicks.onNext(reference) }
        // Bind the delete click
        referenceContainer.findViewById<ImageView>(EditEntryResourceIds.deleteIV).setOnClickListener { removeExternalReferenceClicks.onNext(reference) }

        // Set the elevation
        referenceContainer.elevation = resources.getDimensionPixelSize(Dimens.elevation_2).toFloat()

        // Show the delete icon only for syncable references
        val deleteIcon = referenceContainer.findViewById<ImageView>(EditEntryResourceIds.deleteIV)
        // GONE takes the icon out of the layout. Its click listener stays bound but cannot be
        // reached, so only syncable references can be deleted from a row.
        deleteIcon.visibility = if (!reference.isSyncable) View.GONE else View.VISIBLE

        // Add the view
        addView(referenceContainer)
    }
}
