/*
 * Cancels the dialog when a click on the dim container began outside the content view's recorded
 * bounds.
 */
package app.dialog;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

final class OutsideClickListener implements View.OnClickListener {
  final Rect rect;
  final Point point;
  final CenteredDialog dialog;
  
  OutsideClickListener(final Rect rect, final Point point, final CenteredDialog dialog, final View view, final int horizontalMargin, final int verticalMargin) {
    this.rect = rect;
    this.point = point;
    this.dialog = dialog;
  }
  
  @Override
  public final void onClick(final View view) {
    // Taps on content that isn't clickable also reach the container, and this check keeps them
    // from cancelling the dialog.
    if (!this.rect.contains(this.point.x, this.point.y)) {
      this.dialog.cancel();
    }
  }
}
