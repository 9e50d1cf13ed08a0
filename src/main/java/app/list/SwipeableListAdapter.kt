/*
 * Inflates one layout resource per row and hands holder creation and binding to subclasses, but on
 * top of ListAdapter, so DiffUtil diffs each submitted list before the rows change. Binding reads
 * ListAdapter's current list, while items keeps the last list given to submitList. Subclasses must
 * supply onDismissed for swipe removal.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list.swipe.ItemTouchAdapter
import app.list.swipe.SwipeCallback
import app.list.swipe.SwipeStyle

/**
 * A simple adapter class handling [ListAdapter] boilerplate.
 *
 * Implements [ItemTouchAdapter] for swiping functionality and
 * [attachItemTouchHelper] for providing the custom [ItemTouchHelper.Callback]
 */
abstract class SwipeableListAdapter<T, VH : SwipeViewHolder>(
    val layoutRes: Int, diffUtil: DiffUtil.ItemCallback<T> = ItemDiffCallback()
) : ListAdapter<T, VH>(diffUtil), ItemTouchAdapter {

    open val TAG: String = this.javaClass.simpleName

    var callbacks: OnItemActionListener<T, VH>? = null
    var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Set as soon as submitList runs, while ListAdapter diffs off the main thread, so items can
     * hold the new list before the rows show it.
     */
    var items: MutableList<T> = mutableListOf()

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
                itemTouchHelper = it
                it.attachToRecyclerView(recyclerView)
            }
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        val vh = onCreateHolder(view)
        return vh
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        // getItem reads ListAdapter's current list, not items.
        onBindView(holder, holder.itemView, getItem(position) , holder.itemView.context, position)
    }

    abstract override fun onDismissed(position: Int)

    override fun submitList(list: MutableList<T>?) {
        super.submitList(list)
        // A null list clears the rows and leaves items as a new empty list, so items is never
        // null.
        this.items = list ?: mutableListOf()
    }

    class ItemDiffCallback<T> : DiffUtil.ItemCallback<T>() {

        /**
         * Always false, so DiffUtil treats every old item as removed and every new one as
         * inserted: replacing [a, b] with a new [a, b] removes two rows and inserts two.
         */
        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return false
        }

        /**
         * DiffUtil only asks this when areItemsTheSame is true, so it is never reached here.
         */
        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return false
        }
    }
}
