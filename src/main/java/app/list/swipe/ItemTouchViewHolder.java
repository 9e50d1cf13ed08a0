package app.list.swipe;

import androidx.recyclerview.widget.RecyclerView;

import d.w.d.i;

/**
 * Optional hooks a view holder can implement to react to swipe, drag and release.
 */
public interface ItemTouchViewHolder {
    void onClearedView();

    void onDragStarted(RecyclerView.d0 viewHolder);

    void onSwipeStarted(RecyclerView.d0 viewHolder);

    /**
     * No-op defaults; the drag and swipe versions still reject a null holder.
     */
    public static final class DefaultImpls {
        public static void onClearedView(ItemTouchViewHolder itemTouchViewHolder) {
        }

        public static void onDragStarted(ItemTouchViewHolder itemTouchViewHolder, RecyclerView.d0 viewHolder) {
            i.e(viewHolder, "viewHolder");
        }

        public static void onSwipeStarted(ItemTouchViewHolder itemTouchViewHolder, RecyclerView.d0 viewHolder) {
            i.e(viewHolder, "viewHolder");
        }
    }
}
