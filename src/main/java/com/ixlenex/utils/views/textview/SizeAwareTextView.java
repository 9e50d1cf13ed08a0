/*
 * A TextView that passes each size change to one optional listener. The base view handles the
 * change first.
 */
package com.ixlenex.utils.views.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public final class SizeAwareTextView extends TextView {
    /**
     * Only one listener is held. Setting another replaces it, and setting null stops the
     * forwarding.
     */
    private OnSizeChangedListener sizeChangedListener;

    public SizeAwareTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final OnSizeChangedListener getOnSizeChangedListener() {
        return sizeChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The field is copied to a local once, so the null check and the call use the same
        // reference.
        OnSizeChangedListener listener = this.sizeChangedListener;
        if (listener != null) {
            listener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public final void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
