/*
 * Base RecyclerView adapter whose holders wrap one item view of type V: subclasses build the view
 * in createItemView and fill it in bindItem, which receives that view as an AdapterContainer.
 */
package com.solrorex.keeping.resources.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nhaarman.triad.AdapterContainer

abstract class BaseViewAdapter<V : View> : RecyclerView.Adapter<BaseViewAdapter.ViewHolder<V>>() {

  override fun onBindViewHolder(
    holder: ViewHolder<V>,
    position: Int
  ) {
    // Every created item view must also implement AdapterContainer, or this cast throws
    // ClassCastException when the item is bound.
    bindItem(holder.view as AdapterContainer, position)
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder<V> =
      ViewHolder(createItemView(parent, viewType))

  abstract fun createItemView(
      parent: ViewGroup,
      viewType: Int
  ): V

  abstract fun bindItem(
      container: AdapterContainer,
      position: Int
  )

  class ViewHolder<V : View>(val view: V) : RecyclerView.ViewHolder(view)
}
