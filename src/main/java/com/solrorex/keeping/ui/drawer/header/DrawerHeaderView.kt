/*
 * Shows the user name, initials, avatar, and an organisation picker whose popup list is a
 * RecyclerView adapter over the organisations property. The adapter reads organisations and
 * selectedOrganisation directly, so each of those setters notifies it. Clicking an item closes the
 * popup and pushes that organisation into the subject returned by organisationSelections, which
 * the presenter subscribes to.
 */
package com.solrorex.keeping.ui.drawer.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrorex.keeping.organisation.Organisation
import com.solrorex.keeping.R
import com.solrorex.keeping.resources.adapter.SimpleViewHolder
import com.nhaarman.triad.ContainerRelativeLayout
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.view_drawer_header.view.*

class DrawerHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ContainerRelativeLayout(context, attrs, defStyleAttr), DrawerHeaderContract {

  // A PublishSubject delivers picks only to current subscribers, so a click made while nobody
  // subscribes is dropped.
  private val selectionSubject = PublishSubject.create<Organisation>()
  private val organisationAdapter = OrganisationAdapter()

  // Every row's check mark depends on this value, so all rows are rebound, not just the changed
  // one.
  override var selectedOrganisation: Organisation? = null
    set(value) {
      field = value
      organisationSpinner.text = value?.name
      organisationAdapter.notifyDataSetChanged()
    }

  // requestLayout lets the spinner re-measure for the new list contents.
  override var organisations: List<Organisation> = emptyList()
    set(value) {
      field = value
      organisationAdapter.notifyDataSetChanged()
      organisationSpinner.requestLayout()
    }

  override var avatarUrl: String? = null
    set(value) {
      // Null clears the avatar. Otherwise Picasso loads the URL, and fit() scales it to avatarIV's
      // measured size.
      if (null == value) {
        avatarIV.setImageDrawable(null)
      } else {
        Picasso.get()
          .load(value)
          .fit()
          .into(avatarIV)
      }
    }

  override var initials: String? = null
    set(value) {
      initialsTV.text = value
    }

  override var username: String = ""
    set(value) {
      userTV.text = value
    }

  override fun onFinishInflate() {
    super.onFinishInflate()

    // In the layout editor preview, the adapter is not attached.
    if (isInEditMode) return

    organisationSpinner.adapter = organisationAdapter
  }

  override fun organisationSelections(): Observable<Organisation> = selectionSubject

  private inner class OrganisationAdapter : RecyclerView.Adapter<SimpleViewHolder>() {

    override fun getItemCount(): Int = organisations.size

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
      val organisation = organisations[position]

      holder.view.findViewById<TextView>(R.id.textView)
        .text = organisation.name

      with(holder) {
        // The check mark shows only on the row equal to selectedOrganisation, compared with
        // equals.
        view.findViewById<View>(R.id.checkIV).visibility =
          if (organisation == selectedOrganisation) VISIBLE else GONE

        // The listener is set again on each bind, so a recycled row always reports the
        // organisation it currently shows.
        view.setOnClickListener {
          organisationSpinner.dismissPopup()
          selectionSubject.onNext(organisation)
        }
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
      // attachToRoot is false because RecyclerView adds item views to the parent itself.
      val view = LayoutInflater.from(context).inflate(
        R.layout.view_spinner_item,
        parent,
        false
      )
      return SimpleViewHolder(view)
    }
  }
}
