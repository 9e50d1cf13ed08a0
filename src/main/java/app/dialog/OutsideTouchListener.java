/*
 * Records where each press starts, along with the content view's global visible bounds, into the
 * Rect and Point shared with OutsideClickListener.
 */
package app.dialog;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
  
  final Point point;
  final Rect rect;
  final View view;
  
  OutsideTouchListener(final Point point, final Rect rect, final CenteredDialog centeredDialog, final View view, final int horizontalMargin, final int verticalMargin) {
    this.point = point;
    this.rect = rect;
    this.view = view;
  }
  
  @Override
  public final boolean onTouch(final View touchedView, final MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      this.point.set((int)event.getX(), (int)event.getY());
      this.view.getGlobalVisibleRect(this.rect);
    }
    // Returning false leaves the event unconsumed, so the container's normal click handling still
    // runs and fires the click listener.
    return false;
  }
}
