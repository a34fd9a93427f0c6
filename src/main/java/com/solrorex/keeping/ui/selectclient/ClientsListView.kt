/*
 * Shows clients in a RecyclerView inside a pull-to-refresh layout and reports taps on rows as a
 * stream. Assigning the clients property diffs the old list against the new one, pushes the
 * changes into the inner adapter and stops the refresh spinner. The adapter and the view holders
 * read that same property when binding, so it is the single source of rows. onFinishInflate must
 * run before clients is first set, because it installs the adapter that the setter relies on.
 */
package com.solrorex.keeping.ui.selectclient

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solrorex.keeping.clients.Client
import com.solrorex.keeping.resources.ColorIds
import com.solrorex.keeping.resources.LayoutIds
import com.solrorex.keeping.ViewIds
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ClientsListView(context: Context, attributeSet: AttributeSet) : SwipeRefreshLayout(context, attributeSet) {

    /**
     * Receives tap events from every row holder; clientClicks exposes it through hide(), so
     * outside code can subscribe but cannot push clients into it.
     */
    private val clientClickSubject = PublishSubject.create<Client>()

    val clientClicks: Observable<Client>
        get() = clientClickSubject.hide()

    var clients: List<Client> = emptyList()
        set(value) {
            val oldClients = field
            // The field is replaced before dispatching, so the adapter callbacks triggered by the
            // diff already see the new list through getItemCount and onBindViewHolder.
            field = value
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getNewListSize(): Int = value.size
                override fun getOldListSize(): Int = oldClients.size
                // Rows only show the name, so a client with the same id and the same name needs no
                // rebind.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldClients[oldItemPosition].name == value[newItemPosition].name
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldClients[oldItemPosition].id == value[newItemPosition].id
            })
            // The adapter is null until onFinishInflate, so assigning clients any earlier throws
            // here.
            diff.dispatchUpdatesTo(findViewById<RecyclerView>(ViewIds.recyclerView).adapter!!)
            isRefreshing = false
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setColorSchemeResources(ColorIds.keeping_green, ColorIds.keeping_green_dark)

        // The spinner shows from inflation until the first list is assigned.
        isRefreshing = true
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = ClientsAdapter()
    }

    private inner class ClientsAdapter : RecyclerView.Adapter<ClientViewHolder>() {
        override fun onBindViewHolder(holder: ClientViewHolder, position: Int) {
            holder.bind(clients[position])
        }

        override fun getItemCount(): Int = clients.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.view_selectclient_client, parent, false)
            return ClientViewHolder(view)
        }
    }

    private inner class ClientViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var client: Client? = null

        private val textView: TextView by lazy {
            itemView.findViewById<TextView>(ViewIds.clientTV)
        }

        init {
            itemView.setOnClickListener {
                // A tap before the first bind finds no client and emits nothing.
                client?.let { clientClickSubject.onNext(it) }
            }
        }

        fun bind(client: Client?) {
            this.client = client
            if (client == null) return
            textView.text = client.name
        }
    }
}
