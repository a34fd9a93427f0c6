/*
 * Shows the library rows in a vertical RecyclerView with one header above them. The presenter
 * pushes row presenters in through setLibraries, which stores them and tells the adapter to
 * redraw. The inner adapter reads that stored list directly and binds each row view to its
 * presenter.
 */
package com.solrorex.keeping.ui.about.libraries

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ViewIds
import com.solrorex.keeping.resources.adapter.SimpleViewHolder
import com.solrorex.keeping.ui.about.libraries.libraryrow.LibraryRowPresenter
import com.solrorex.keeping.ui.triad.LazyPresenterConstraintLayout
import com.nhaarman.triad.AdapterContainer

class LibrariesView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LazyPresenterConstraintLayout(context, attrs, defStyleAttr), LibrariesContainer {

  private var libraries: List<LibraryRowPresenter> = emptyList()

  fun getLibraries(): List<LibraryRowPresenter> = libraries

  override fun onFinishInflate() {
    super.onFinishInflate()
    findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
    // The adapter reads the view's libraries field live and keeps no copy of the list, so
    // setLibraries only has to notify it.
    findViewById<RecyclerView>(ViewIds.recyclerView).adapter = LibrariesAdapter()
  }

  override fun setLibraries(value: List<LibraryRowPresenter>) {
    this.libraries = value
    findViewById<RecyclerView>(ViewIds.recyclerView).adapter?.notifyDataSetChanged()
  }

  inner private class LibrariesAdapter : RecyclerView.Adapter<SimpleViewHolder>() {

    private val headerViewType = 0
    private val rowViewType = 1

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
      // Position 0 is the header; rows are shifted by one.
      if (position > 0) {
        (holder.view as AdapterContainer).setPresenter(libraries[position - 1])
      }
    }

    override fun getItemCount(): Int {
      // Adds one item for the header: three libraries give a count of four, and an empty list
      // still shows the header.
      return libraries.size + 1
    }

    override fun getItemViewType(position: Int): Int {
      return when (position) {
        0 -> headerViewType
        else -> rowViewType
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
      val layoutId = when (viewType) {
        headerViewType -> LayoutIds.view_librariesheader
        rowViewType -> LayoutIds.view_libraryrow
        else -> error("Unkown type: $viewType")
      }
      return SimpleViewHolder(LayoutInflater.from(parent.context).inflate(
          layoutId, parent, false))
    }
  }
}
