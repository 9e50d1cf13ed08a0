/*
 * Shows a title-less dialog whose window fills the screen and paints its own dim backdrop, with
 * the given view centered inside margins and styled with a background and elevation.
 * setContentView wraps the view in a container built by createContainer. Two listeners on that
 * container share one Rect and one Point, so a tap outside the view cancels the dialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.math.MathKt;
import app.util.view.ScreenUtils;
import app.ui.core.R;
import app.ui.view.ViewKt;

public final class CenteredDialog extends AppCompatDialog {
  
  public CenteredDialog(final Context context) {
    super(context);
    // Must run before any content is set, because window features cannot be requested afterwards.
    supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
  }
  
  // Wraps the content in a full-screen dimmed container; taps outside the content cancel the dialog.
  private View createContainer(final View view) {
    final DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(getContext());
    // Margins scale with the screen: on 1080x2400 pixels, the vertical margin is 240 and the
    // horizontal margin is 81, so the view is 918 pixels wide.
    final int verticalMargin = MathKt.roundToInt(metrics.heightPixels * 0.1);
    final int horizontalMargin = MathKt.roundToInt(metrics.widthPixels * 0.075);
    
    final FrameLayout layout = new FrameLayout(getContext());
    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
    params.gravity = Gravity.CENTER;
    layout.addView(view, params);
    
    // The touch listener fills these on each press and the click listener reads them, so both
    // listeners must receive these same instances.
    final Rect rect = new Rect();
    final Point point = new Point();
    layout.setOnClickListener(new OutsideClickListener(rect, point,
        this, view, horizontalMargin, verticalMargin));
    layout.setOnTouchListener(new OutsideTouchListener(point, rect,
        this, view, horizontalMargin, verticalMargin));
    layout.setBackground(new ColorDrawable(ViewKt.getColor(layout, R.color.dialog_dim_background_color)));
    return layout;
  }
  
  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Window window = getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // The system dim is cleared because the container paints its own dim color. The full-screen
      // layout lets that container receive taps outside the content.
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
  }
  
  @Override public void setContentView(final View view) {
    if (view != null) {
      view.setBackground(view.getContext().getDrawable(Drawables.dialog_bg));
      // Clips the view's children to the background's outline so they do not draw past its shape.
      view.setClipToOutline(true);
      view.setElevation(ScreenUtils.dpToPx(view, 24F));
      super.setContentView(createContainer(view));
    }
  }
}
