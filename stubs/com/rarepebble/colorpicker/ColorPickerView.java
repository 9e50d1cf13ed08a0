// Stands in for com.rarepebble:colorpicker's ColorPickerView, which is not served here. Own code,
// not the library's: a saturation/value square, a hue bar and an alpha bar, picked by touch, with
// a swatch of the original colour (left) beside the current one (right).
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    private static final int NONE = 0, SQUARE = 1, HUE = 2, ALPHA = 3;

    private final float dp;
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 255;
    private int originalColor = Color.WHITE;
    private int touching = NONE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint marker = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF square = new RectF(), hueBar = new RectF(), alphaBar = new RectF(), swatch = new RectF();

    /**
     * Only the display density is read; the layout attributes the library's view honours, such as
     * hiding the alpha bar, hex field or preview, are not read here, so this view always draws
     * every part. It also has no hex entry field, which the library's view provides.
     */
    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        marker.setStyle(Paint.Style.STROKE);
        marker.setStrokeWidth(2 * dp);
    }

    public void setOriginalColor(int color) {
        originalColor = color;
        invalidate();
    }

    public void setCurrentColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
            ? (int) (280 * dp) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * 0.6f + 3 * 36 * dp);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float pad = 8 * dp, bar = 28 * dp, gap = 8 * dp;
        float bottom = h - pad;
        swatch.set(pad, bottom - bar, w - pad, bottom);
        alphaBar.set(pad, swatch.top - gap - bar, w - pad, swatch.top - gap);
        hueBar.set(pad, alphaBar.top - gap - bar, w - pad, alphaBar.top - gap);
        square.set(pad, pad, w - pad, Math.max(pad + 1, hueBar.top - gap));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        int opaque = Color.HSVToColor(hsv);

        // Saturation runs left to right, value top to bottom.
        paint.setShader(new LinearGradient(square.left, 0, square.right, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP));
        canvas.drawRect(square, paint);
        paint.setShader(new LinearGradient(0, square.top, 0, square.bottom, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        canvas.drawRect(square, paint);

        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(hueBar.left, 0, hueBar.right, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(hueBar, paint);

        drawChecks(canvas, alphaBar);
        paint.setShader(new LinearGradient(alphaBar.left, 0, alphaBar.right, 0, opaque & 0x00ffffff, opaque, Shader.TileMode.CLAMP));
        canvas.drawRect(alphaBar, paint);
        paint.setShader(null);

        drawChecks(canvas, swatch);
        paint.setColor(originalColor);
        canvas.drawRect(swatch.left, swatch.top, swatch.centerX(), swatch.bottom, paint);
        paint.setColor(getColor());
        canvas.drawRect(swatch.centerX(), swatch.top, swatch.right, swatch.bottom, paint);

        float x = square.left + hsv[1] * square.width();
        float y = square.top + (1f - hsv[2]) * square.height();
        marker.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(x, y, 7 * dp, marker);
        marker.setColor(Color.BLACK);
        drawBarMarker(canvas, hueBar, hsv[0] / 360f);
        drawBarMarker(canvas, alphaBar, alpha / 255f);
    }

    private void drawChecks(Canvas canvas, RectF area) {
        float cell = 7 * dp;
        paint.setShader(null);
        paint.setColor(Color.WHITE);
        canvas.drawRect(area, paint);
        paint.setColor(Color.LTGRAY);
        int row = 0;
        for (float top = area.top; top < area.bottom; top += cell, row++) {
            for (float left = area.left + (row % 2) * cell; left < area.right; left += 2 * cell) {
                canvas.drawRect(left, top, Math.min(left + cell, area.right), Math.min(top + cell, area.bottom), paint);
            }
        }
    }

    private void drawBarMarker(Canvas canvas, RectF bar, float fraction) {
        float x = bar.left + fraction * bar.width();
        canvas.drawRect(x - 2 * dp, bar.top - 2 * dp, x + 2 * dp, bar.bottom + 2 * dp, marker);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = y <= square.bottom ? SQUARE : y <= hueBar.bottom ? HUE : y <= alphaBar.bottom ? ALPHA : NONE;
                if (touching == NONE) return false;
                getParent().requestDisallowInterceptTouchEvent(true);
                // falls through: the first touch already picks
            case MotionEvent.ACTION_MOVE:
                pick(x, y);
                return true;
            case MotionEvent.ACTION_UP:
                pick(x, y);
                performClick();
                // falls through
            case MotionEvent.ACTION_CANCEL:
                touching = NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pick(float x, float y) {
        if (touching == SQUARE) {
            hsv[1] = clamp((x - square.left) / square.width());
            hsv[2] = 1f - clamp((y - square.top) / square.height());
        } else if (touching == HUE) {
            hsv[0] = Math.min(clamp((x - hueBar.left) / hueBar.width()) * 360f, 359.9f);
        } else if (touching == ALPHA) {
            alpha = Math.round(clamp((x - alphaBar.left) / alphaBar.width()) * 255f);
        } else {
            return;
        }
        invalidate();
    }

    private static float clamp(float f) {
        return Math.max(0f, Math.min(1f, f));
    }
}
