/*
 * A RecyclerView that lists timesheet entries, picking one of seven row layouts by entry kind and
 * ongoing state and binding each row's model. Assigning items diffs the old and new lists with
 * DiffUtil and dispatches the changes to the adapter, which reads the current list directly. Row
 * taps go to one callback, while stop/resume button taps are pushed into a subject exposed as a
 * throttled stream. The layout manager and adapter are created in onFinishInflate, so assigning
 * items before then fails at adapter!!.
 */
package com.solrorex.keeping.ui.timesheet2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrorex.keeping.EntryId
import com.solrorex.keeping.R
import com.solrorex.keeping.ui.timesheet2.TimesheetEntry
import com.solrorex.keeping.ui.timesheet2.TimesheetEntry.Break as BreakEntry
import com.solrorex.keeping.ui.timesheet2.TimesheetEntry.FinishedHoursEntry
import com.solrorex.keeping.ui.timesheet2.TimesheetEntry.FinishedTimesEntry
import com.solrorex.keeping.ui.timesheet2.TimesheetEntry.OngoingHoursEntry
import com.solrorex.keeping.ui.timesheet2.TimesheetEntry.OngoingTimesEntry
import com.solrorex.keeping.ui.timesheet2.TimesheetEntry.Total as TotalEntry
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.breaks.BreakEntryView
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.hours.HoursEntryView
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.times.TimesEntryView
import com.solrorex.keeping.ui.timesheet2.widget.entryrow.total.TotalView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class EntriesRecyclerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet,
  defStyleAttr: Int = 0,
) :
  RecyclerView(context, attrs, defStyleAttr) {

  private var entryClickListener: ((EntryId, View) -> Unit)? = null


  private val stopResumeSubject = PublishSubject.create<EntryId>()
  /**
   * throttleFirst passes the first tap and drops the rest for 200 ms, so taps at 0, 150 and 250 ms
   * emit at 0 and 250; the throttle spans all entry ids, not each one.
   */
  val stopResumeClicks: Observable<EntryId> =
    stopResumeSubject.throttleFirst(200, TimeUnit.MILLISECONDS)

  var items: List<TimesheetEntry> = emptyList()
    set(value) {
      val oldItems = field
      // The field is replaced before dispatching, so getItemCount and getItem already see the new
      // list when DiffUtil's notifications reach the adapter.
      field = value

      // The diff is computed on the calling thread.
      DiffUtil.calculateDiff(EntriesDiffCallback(oldItems, value))
        .dispatchUpdatesTo(adapter!!)
    }


  override fun onFinishInflate() {
    super.onFinishInflate()

    // Created here instead of in the constructor so the view is fully inflated first.
    layoutManager = LinearLayoutManager(context)
    adapter = ItemAdapter()
  }


  fun setEntryClickListener(f: (EntryId, View) -> Unit) {
    entryClickListener = f
  }


  private inner class ItemAdapter : RecyclerView.Adapter<EntryViewHolder>() {

    /**
     * Each id must have a matching branch in onCreateViewHolder, or creation ends in error.
     */
    private val viewTypeTimesOngoing = 0
    private val viewTypeTimesFinished = 1
    private val viewTypeHoursOngoing = 2
    private val viewTypeHoursFinished = 3
    private val viewTypeBreakOngoing = 4
    private val viewTypeBreakFinished = 5
    private val viewTypeTotal = 6


    fun getItem(position: Int): TimesheetEntry {
      return items[position]
    }


    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
      holder.bind(getItem(position))
    }


    override fun getItemCount(): Int {
      return items.size
    }


    override fun getItemViewType(position: Int): Int {
      // The when over the sealed entry type covers every subclass, so adding a subclass forces a
      // new branch here.
      return when (val entry = getItem(position)) {
        is OngoingTimesEntry -> viewTypeTimesOngoing
        is FinishedTimesEntry -> viewTypeTimesFinished
        is OngoingHoursEntry -> viewTypeHoursOngoing
        is FinishedHoursEntry -> viewTypeHoursFinished
        is BreakEntry -> if (entry.ongoing) viewTypeBreakOngoing else viewTypeBreakFinished
        is TotalEntry -> viewTypeTotal
      }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
      val layoutId = when (viewType) {
        viewTypeTimesOngoing -> R.layout.view_entryrow_times_ongoing
        viewTypeTimesFinished -> R.layout.view_entryrow_times_finished
        viewTypeHoursOngoing -> R.layout.view_entryrow_hours_ongoing
        viewTypeHoursFinished -> R.layout.view_entryrow_hours_finished
        viewTypeBreakOngoing -> R.layout.view_entryrow_break_ongoing
        viewTypeBreakFinished -> R.layout.view_entryrow_break_finished
        viewTypeTotal -> R.layout.view_entryrow_total
        else -> error("Unknown view type: $viewType")
      }

      // attachToRoot is false because RecyclerView attaches the row itself.
      val view = LayoutInflater.from(this@EntriesRecyclerView.context)
        .inflate(layoutId, parent, false)

      return EntryViewHolder(view)
    }
  }


  inner class EntryViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(entry: TimesheetEntry) {
      when (entry) {
        is OngoingTimesEntry -> (view as TimesEntryView).model = entry.model
        is FinishedTimesEntry -> (view as TimesEntryView).model = entry.model
        is OngoingHoursEntry -> (view as HoursEntryView).model = entry.model
        is FinishedHoursEntry -> (view as HoursEntryView).model = entry.model
        is BreakEntry -> (view as BreakEntryView).model = entry.model
        is TotalEntry -> (view as TotalView).totalText = entry.totalText
      }

      // Only entries with an id get click handlers; a Total row may have none.
      entry.entry?.let { entryId ->
        view.setOnClickListener {
          // The listener is read at tap time, so a later setEntryClickListener also applies to
          // rows already bound.
          entryClickListener?.invoke(entryId, view)
        }
        // Every layout for an entry with an id must contain a stopResumeButton view.
        view.findViewById<ImageView>(R.id.stopResumeButton).setOnClickListener {
          stopResumeSubject.onNext(entryId)
        }
      }
    }
  }


  class EntriesDiffCallback(
    private val oldItems: List<TimesheetEntry>,
    private val newItems: List<TimesheetEntry>,
  ) :
    DiffUtil.Callback() {

    override fun getOldListSize(): Int {
      return oldItems.size
    }

    override fun getNewListSize(): Int {
      return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldItems[oldItemPosition]
      val newItem = newItems[newItemPosition]
      // Identity decides moves and inserts; hasSameContent is only asked for pairs judged the same
      // entry.
      return oldItem.isSameEntry(newItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldItems[oldItemPosition]
      val newItem = newItems[newItemPosition]
      return oldItem.hasSameContent(newItem)
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any {
      // A non-null payload lets the item animator rebind a changed row in place; the value is not
      // read, since onBindViewHolder ignores payloads.
      return "foo"
    }
  }
}
