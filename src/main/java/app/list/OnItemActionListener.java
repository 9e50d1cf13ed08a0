/*
 * Callback contract for list items, reporting a click or a dismissal with the item and its
 * position. DefaultCallbacks holds static no-op bodies, including ones for selection and
 * view-holder events that the interface itself does not declare.
 */
package app.list;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemActionListener<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Each method ignores its arguments and returns without doing anything.
     */
    public static final class DefaultCallbacks {
        public static <T, VH extends RecyclerView.ViewHolder> void defaultViewHolderEvent(OnItemActionListener<T, VH> onItemActionListener, VH vh) {
        }

        public static <T, VH extends RecyclerView.ViewHolder> void defaultItemDismissed(OnItemActionListener<T, VH> onItemActionListener, T t, int i) {
        }

        public static <T, VH extends RecyclerView.ViewHolder> void defaultItemSelected(OnItemActionListener<T, VH> onItemActionListener, T t, int i) {
        }

        public static <T, VH extends RecyclerView.ViewHolder> void defaultItemClick(OnItemActionListener<T, VH> onItemActionListener, T t, int i) {
        }
    }

    void onItemClick(T t, int i);

    void onItemDismissed(T t, int i);
}
