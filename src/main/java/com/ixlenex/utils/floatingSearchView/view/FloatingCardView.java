/*
 * Material card whose background is a CornerShapeDrawable, with corner radii taken from XML
 * attributes. The drawable calls back through updateOutline with each new path, which the card
 * keeps for clipping in onDraw and pairs with an outline provider for view clipping. onSizeChanged
 * feeds the new size to the drawable and rebuilds the path, and a one-shot pre-draw ShapeUpdater
 * rebuilds it once more before the first frame. The card's corner setters forward to the drawable.
 */
package com.ixlenex.utils.floatingSearchView.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.core.view.OneShotPreDrawListener;

import app.ui.core.R;
import app.common.base.ext.Colors;
import app.ui.view.ViewKt;

import com.ixlenex.utils.floatingSearchView.view.CornerShapeDrawable.Corner;
import com.ixlenex.utils.floatingSearchView.view.CornerShapeDrawable.OutlineListener;
import com.ixlenex.utils.floatingSearchView.view.CornerShapeDrawable.ShapeOutlineProvider;
import com.google.android.material.card.MaterialCardView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.math.MathKt;

public final class FloatingCardView extends MaterialCardView implements OutlineListener {
    private Path clipPath = new Path();
    private CornerShapeDrawable backgroundShape;

    public FloatingCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        CornerShapeDrawable cornerShapeDrawable = new CornerShapeDrawable();
        // Registered before the corner attributes are applied, so every path built from here on
        // reaches this card.
        cornerShapeDrawable.setOutlineListener(this);
        cornerShapeDrawable.setFillColor(-1);
        // The shadow color comes from the shadow_color resource with an alpha factor of 0.75.
        cornerShapeDrawable.setShadowColor(Colors.withAlpha(ViewKt.getColor(this, R.color.shadow_color), 0.75d));
        // rebuild the shape path once the view is about to be drawn for the first time
        OneShotPreDrawListener.add(this, new ShapeUpdater(this, cornerShapeDrawable));
        Unit unit = Unit.INSTANCE;
        this.backgroundShape = cornerShapeDrawable;
        // Runs while the drawable's width and height are still 0, so the path built here is
        // degenerate until onSizeChanged supplies the real size.
        applyCornerAttributes(attributeSet);
        // Needed so onDraw, and with it the path clip, runs for this view group.
        setWillNotDraw(false);
        setClipChildren(true);
        setClipToOutline(true);
        // In the layout preview the shape drawable is not installed as the background.
        if (!isInEditMode()) {
            setBackground(this.backgroundShape);
        }
        setWillNotDraw(false);
    }

    private final void applyCornerAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.FloatingCardView);
        float topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.FloatingCardView_card_topLeftCornerRadius, 0);
        float topRightRadius = typedArray.getDimensionPixelSize(R.styleable.FloatingCardView_card_topRightCornerRadius, 0);
        float bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.FloatingCardView_card_bottomLeftCornerRadius, 0);
        float bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.FloatingCardView_card_bottomRightCornerRadius, 0);
        // -1 marks the all-corners attribute as absent; any real value overrides the four
        // per-corner ones, which default to 0.
        float allRadius = typedArray.getDimensionPixelSize(R.styleable.FloatingCardView_card_allCornerRadius, -1);
        if (!(allRadius == -1.0f)) {
            setAllCornerRadius(allRadius);
        } else {
            setRoundedCorners(TuplesKt.to(Corner.TOP_LEFT, Float.valueOf(topLeftRadius)), TuplesKt.to(Corner.TOP_RIGHT, Float.valueOf(topRightRadius)), TuplesKt.to(Corner.BOTTOM_RIGHT, Float.valueOf(bottomRightRadius)), TuplesKt.to(Corner.BOTTOM_LEFT, Float.valueOf(bottomLeftRadius)));
        }
        typedArray.recycle();
    }

    @Override // com.ixlenex.utils.floatingSearchView.view.CornerShapeDrawable.OutlineListener
    public void updateOutline(Path path, ShapeOutlineProvider shapeOutlineProvider) {
        setOutlineProvider(shapeOutlineProvider);
        this.clipPath = path;
        // Redraws so the next onDraw clips with the new path.
        ViewKt.redraw(this);
    }

    public final CornerShapeDrawable getBackgroundShape() {
        return this.backgroundShape;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // The clip is set after super.onDraw, so it limits only what is drawn on this canvas
            // afterwards, not the card's own drawing.
            canvas.clipPath(this.clipPath);
        }
    }

    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        CornerShapeDrawable cornerShapeDrawable = this.backgroundShape;
        // The size must reach the drawable before updatePath, since the path is built from these
        // stored values.
        cornerShapeDrawable.setWidth(width);
        cornerShapeDrawable.setHeight(height);
        cornerShapeDrawable.updatePath();
    }

    public final void setAllCornerRadius(float radius) {
        this.backgroundShape.setAllCornerRadius(radius);
    }

    public final void setAllCornerTreatment(int treatment) {
        this.backgroundShape.setAllCornerTreatment(treatment);
    }

    public final void setBackgroundShape(CornerShapeDrawable cornerShapeDrawable) {
        // Only replaces the field; the listener registration and background set in the constructor
        // are not repeated for the new drawable.
        this.backgroundShape = cornerShapeDrawable;
    }

    public void setCardBackgroundColor(int color) {
        this.backgroundShape.setFillColor(color);
    }

    public void setCardElevation(float elevation) {
        // Shadow elevation takes whole pixels, so the value is rounded; 2.6 becomes 3.
        this.backgroundShape.setShadowElevation(MathKt.roundToInt(elevation));
    }

    public final void setCutCorners(Pair<? extends Corner, Float>... corners) {
        // Forwarding one pair at a time rebuilds the path once per corner rather than once for the
        // whole call.
        for (Pair<? extends Corner, Float> corner : corners) {
            this.backgroundShape.setCutCorners(corner);
        }
    }

    public final void setRoundedCorners(Pair<? extends Corner, Float>... corners) {
        for (Pair<? extends Corner, Float> corner : corners) {
            this.backgroundShape.setRoundedCorners(corner);
        }
    }
}
