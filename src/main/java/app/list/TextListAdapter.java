/*
 * Base adapter for lists that show each item in the single TextView of the list_single_textview
 * layout. Holders are created by onCreateHolder, and bindItem connects a click on that TextView to
 * the listener's onItemClick, with the item and its position.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.core.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextListAdapter<T> extends ItemAdapter<T, TextListAdapter<T>.TextViewHolder> {

    public TextListAdapter() {
        super(R.layout.list_single_textview);
    }

    public void bindItem(TextViewHolder textViewHolder, View itemView, T item, Context context, int position) {
        Intrinsics.checkNotNullParameter(textViewHolder, "holder");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(context, "context");
        // getCallbacks is read when the click happens, so a listener set after binding still gets
        // the event. item and position are the values given at bind time, and each rebind replaces
        // the previous click listener.
        textViewHolder.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnItemActionListener<T, TextViewHolder> callbacks = TextListAdapter.this.getCallbacks();
                if (callbacks != null) {
                    callbacks.onItemClick(item, position);
                }
            }
        });
    }

    @Override
    public TextViewHolder onCreateHolder(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new TextViewHolder(view);
    }

    public final class TextViewHolder extends SwipeViewHolder {
        private final TextView textView;

        public TextViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // checkNotNullExpressionValue throws if the inflated layout has no list_textview.
            TextView textView = view.findViewById(R.id.list_textview);
            Intrinsics.checkNotNullExpressionValue(textView, "view.list_textview");
            this.textView = textView;
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }
}
