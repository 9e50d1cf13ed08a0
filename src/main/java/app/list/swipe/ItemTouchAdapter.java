package app.list.swipe;

/**
 * Receives list positions for dismissals and moves reported by SwipeCallback.
 */
public interface ItemTouchAdapter {
    void onDismissed(int position);

    void onItemMove(int fromPosition, int toPosition);

    /**
     * No-op defaults so implementers can override only the events they need.
     */
    public static final class DefaultImpls {
        public static void onItemMove(ItemTouchAdapter itemTouchAdapter, int fromPosition, int toPosition) {
        }

        public static void onDismissed(ItemTouchAdapter itemTouchAdapter, int position) {
        }
    }
}
