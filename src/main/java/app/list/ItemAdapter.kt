/*
 * Backs a RecyclerView with a plain list, inflating one layout resource for every row and leaving
 * holder creation and binding to subclasses through onCreateHolder and onBindView.
 * attachItemTouchHelper wraps this adapter in a SwipeCallback and attaches the resulting helper,
 * and submitList swaps the list and rebinds every row.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.list.swipe.ItemTouchAdapter
import app.list.swipe.SwipeCallback
import app.list.swipe.SwipeStyle

/**
 * A simple adapter class handling adapter boilerplate.
 *
 * Implements [ItemTouchAdapter] for swiping functionality and
 * [attachItemTouchHelper] for providing the custom [ItemTouchHelper.Callback]
 */
abstract class ItemAdapter<T, VH : SwipeViewHolder>(val layoutRes: Int) :
    RecyclerView.Adapter<VH>(), ItemTouchAdapter {

    open val TAG: String = this.javaClass.simpleName

    var callbacks: OnItemActionListener<T, VH>? = null
    var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Replaced wholesale by submitList; getItemCount and onBindViewHolder both read it, so
     * assigning it directly skips the change notification.
     */
    var items: List<T> = emptyList()

    abstract fun onCreateHolder(view: View) : VH

    abstract fun onBindView(holder: VH, view: View, item: T, context: Context, position: Int)

    open fun attachItemTouchHelper(
        recyclerView: RecyclerView,
        longPressDragEnabled: Boolean,
        swipeEnabled: Boolean,
        style: SwipeStyle? = null
    ): ItemTouchHelper {
        return ItemTouchHelper(SwipeCallback(this, longPressDragEnabled, swipeEnabled, style))
            .also {
                // Each call builds a new helper and overwrites the stored reference.
                itemTouchHelper = it
                it.attachToRecyclerView(recyclerView)
            }
    }

    override fun getItemCount(): Int = items.size

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        val vh = onCreateHolder(view)
        return vh
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindView(holder, holder.itemView, items[position], holder.itemView.context, position)
    }

    open fun submitList(items: List<T>) {
        this.items = items
        notifyDataSetChanged()
    }
}
