/*
 * RecyclerView view holder that meets the ItemTouchViewHolder contract by forwarding drag start,
 * swipe start and clear events to ItemTouchViewHolder.DefaultImpls, passing itself along.
 * Subclasses override these methods to react to touch gestures.
 */
package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.swipe.ItemTouchViewHolder;

import kotlin.jvm.internal.Intrinsics;

public class SwipeViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
    public SwipeViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Unless overridden, the behaviour is exactly what DefaultImpls does for this holder.
        ItemTouchViewHolder.DefaultImpls.onDragStarted(this, viewHolder);
    }

    @Override
    public void onClearedView() {
        ItemTouchViewHolder.DefaultImpls.onClearedView(this);
    }

    @Override
    public void onSwipeStarted(RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ItemTouchViewHolder.DefaultImpls.onSwipeStarted(this, viewHolder);
    }
}
