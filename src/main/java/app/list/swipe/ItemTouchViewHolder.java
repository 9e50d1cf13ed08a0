/*
 * Lets a row react to its own touch lifecycle. SwipeCallback calls onSwipeStarted or onDragStarted
 * when the row is picked up, and onClearedView once it is released.
 */
package app.list.swipe;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public interface ItemTouchViewHolder {
    void onClearedView();

    void onDragStarted(RecyclerView.ViewHolder viewHolder);

    void onSwipeStarted(RecyclerView.ViewHolder viewHolder);

    public static final class DefaultImpls {
        public static void onClearedView(ItemTouchViewHolder itemTouchViewHolder) {
        }

        public static void onDragStarted(ItemTouchViewHolder itemTouchViewHolder, RecyclerView.ViewHolder viewHolder) {
            // Throws if the holder is null; otherwise does nothing, like the other helpers here.
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        }

        public static void onSwipeStarted(ItemTouchViewHolder itemTouchViewHolder, RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        }
    }
}
