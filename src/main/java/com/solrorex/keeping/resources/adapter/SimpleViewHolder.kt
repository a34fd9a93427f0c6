/*
 * Minimal RecyclerView holder that only keeps a reference to its item view.
 */
package com.solrorex.keeping.resources.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(val view: View) : RecyclerView.ViewHolder(view)
