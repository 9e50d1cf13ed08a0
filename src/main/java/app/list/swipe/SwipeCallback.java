/*
 * Connects ItemTouchHelper to the list: a completed swipe becomes an onDismissed call and each
 * drag step an onItemMove call on the adapter, both keyed by adapter position. Pick-up and release
 * are passed on to rows that implement ItemTouchViewHolder. When a SwipeStyle is given, a row
 * being swiped gets a colored background and an icon painted in the space it uncovers. Long-press
 * dragging and swiping are each switched on by a constructor flag.
 */
package app.list.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.ui.view.ViewKt;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeCallback extends ItemTouchHelper.Callback {
    private final ItemTouchAdapter adapter;
    private final boolean longPressDragEnabled;
    private final boolean swipeEnabled;
    private final SwipeStyle style;

    public SwipeCallback(ItemTouchAdapter itemTouchAdapter, boolean longPressDragEnabled, boolean swipeEnabled, SwipeStyle swipeStyle) {
        Intrinsics.checkNotNullParameter(itemTouchAdapter, "itemTouchAdapter");
        this.adapter = itemTouchAdapter;
        this.longPressDragEnabled = longPressDragEnabled;
        this.swipeEnabled = swipeEnabled;
        // A null style switches off all painting in onChildDraw; swipes still dismiss.
        this.style = swipeStyle;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // actionState 1 is ItemTouchHelper's swipe state and 2 its drag state. State 0 (idle, on
        // release) triggers neither callback, and a holder that does not implement the interface
        // is skipped.
        if (!(actionState == 0 || !(viewHolder instanceof ItemTouchViewHolder) || actionState != 1)) {
            ((ItemTouchViewHolder) viewHolder).onSwipeStarted(viewHolder);
        }
        if (!(actionState == 0 || !(viewHolder instanceof ItemTouchViewHolder) || actionState != 2)) {
            ((ItemTouchViewHolder) viewHolder).onDragStarted(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Only the position is passed on; the swipe direction is dropped.
        this.adapter.onDismissed(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The base cleanup runs first, and then the row's own cleared hook.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onClearedView();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Drag flags 3 are UP|DOWN (1|2) and swipe flags 48 are START|END (16|32). Every row can
        // therefore be dragged vertically and swiped either way, whatever its holder.
        return ItemTouchHelper.Callback.makeMovementFlags(3, 48);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return this.swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return this.longPressDragEnabled;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Super moves the row by dX. The painting below fills the strip that this movement leaves
        // open.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (this.style != null && actionState == 1) {
            View view = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
            Context context = view.getContext();
            SwipeStyle swipeStyle = this.style;
            Drawable icon = swipeStyle.getIcon();
            ColorDrawable background = this.style.getBackground();
            Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
            // The style color may be a resource id or a raw color; getColorOrRes resolves it by
            // whether the resource lookup fails.
            int colorOrRes = ViewKt.getColorOrRes(context, this.style.getColor());
            background.setColor(colorOrRes);
            // Centers the icon vertically. For example, a row with top 100 and height 80 and an
            // icon 24 high gives top 100 + (80 - 24) / 2 = 128, bottom 152 and margin 28.
            int top = view.getTop() + ((view.getHeight() - icon.getIntrinsicHeight()) / 2);
            int intrinsicHeight = icon.getIntrinsicHeight() + top;
            // The icon keeps the same gap from the row's edge as from its top.
            int margin = top - view.getTop();
            // Only the area uncovered by the swiped item is painted
            if (dX > 0.0f) {
                // Swiping right: the icon sits margin in from the row's left edge, and the
                // background runs from that edge to left + dX.
                int left = view.getLeft() + margin;
                int intrinsicWidth = icon.getIntrinsicWidth() + left;
                icon.setBounds(left, top, intrinsicWidth, intrinsicHeight);
                background.setBounds(view.getLeft(), view.getTop(), view.getLeft() + ((int) dX), view.getBottom());
                // Clipping to the uncovered strip hides whatever of the icon the row still covers.
                // With margin 28 and a 24-wide icon, dX 10 shows none of it and dX 40 shows 12
                // pixels.
                canvas.clipRect(0, 0, view.getLeft() + ((int) dX), canvas.getHeight());
            } else if (dX < 0.0f) {
                // Swiping left mirrors this with a negative dX, so right + dX is the row's moving
                // edge. For example, right 1080 and dX -200 paint from 880 to 1080.
                int right = view.getRight() - margin;
                int iconLeft = right - icon.getIntrinsicWidth();
                icon.setBounds(iconLeft, top, right, intrinsicHeight);
                background.setBounds(view.getRight() + ((int) dX), view.getTop(), view.getRight(), view.getBottom());
                canvas.clipRect(view.getRight() + ((int) dX), 0, canvas.getWidth(), canvas.getHeight());
            }
            // With dX 0 no bounds are set in this call, so drawing is skipped.
            if (dX != 0.0f) {
                background.draw(canvas);
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        // Both positions are read at call time. Returning true tells ItemTouchHelper that every
        // move is accepted.
        this.adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
}
