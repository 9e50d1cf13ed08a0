/*
 * Receives swipe-dismiss and drag-move events by adapter position. Both default methods forward to
 * static helpers that do nothing, so an implementer overrides only the events it needs.
 */
package app.list.swipe;

public interface ItemTouchAdapter {
    default void onDismissed(int position) {
        DefaultImpls.onDismissed(this, position);
    }

    default void onItemMove(int fromPosition, int toPosition) {
        DefaultImpls.onItemMove(this, fromPosition, toPosition);
    }

    public static final class DefaultImpls {
        public static void onItemMove(ItemTouchAdapter itemTouchAdapter, int fromPosition, int toPosition) {
        }

        public static void onDismissed(ItemTouchAdapter itemTouchAdapter, int position) {
        }
    }
}
