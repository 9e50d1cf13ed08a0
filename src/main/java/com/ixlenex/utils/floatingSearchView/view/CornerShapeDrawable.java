/*
 * Material shape drawable whose four corners each carry a radius and a treatment code, held in
 * ShapedCorner records. Corner changes go through updateCorner, which edits the record and
 * rebuilds the ShapeAppearanceModel so the drawable paints the new shape; the public setters then
 * call updatePath once. updatePath traces the same outline into a Path, using the width and height
 * given through the setters, and hands it with a ShapeOutlineProvider to the registered
 * OutlineListener. Width and height stay 0 until set, so they must be set before updatePath for
 * the path to match the view.
 */
package com.ixlenex.utils.floatingSearchView.view;

import android.graphics.Outline;
import android.graphics.Path;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class CornerShapeDrawable extends MaterialShapeDrawable {
    /**
     * Read only by updatePath; stays 0 until setHeight is called.
     */
    private float height;
    /**
     * Receives each path built by updatePath; while it is null, updatePath builds the path and
     * drops it.
     */
    private OutlineListener listener;
    private float width;
    /**
     * Each corner starts at radius 0 with treatment -1, the code updatePath draws as a curve.
     */
    private ShapedCorner topLeftCorner = new ShapedCorner(0.0f, 0, 3, null);
    private ShapedCorner topRightCorner = new ShapedCorner(0.0f, 0, 3, null);
    private ShapedCorner bottomRightCorner = new ShapedCorner(0.0f, 0, 3, null);
    private ShapedCorner bottomLeftCorner = new ShapedCorner(0.0f, 0, 3, null);

    public enum Corner {
        TOP_RIGHT,
        TOP_LEFT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }

    /**
     * Mutable radius and treatment pair; the path and the outline both read these records
     * directly, so editing one through a getter changes the next updatePath without touching the
     * shape model.
     */
    public static final class ShapedCorner {
        private float radius;
        private int treatment;

        /**
         * Defaults to radius 0 and treatment -1 through the mask constructor.
         */
        public ShapedCorner() {
            this(0.0f, 0, 3, null);
        }

        /**
         * Equality and hashCode both use radius and treatment; Float.compare makes NaN equal NaN
         * and 0.0 differ from -0.0.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ShapedCorner) {
                    ShapedCorner shapedCorner = (ShapedCorner) obj;
                    if (Float.compare(this.radius, shapedCorner.radius) != 0 || this.treatment != shapedCorner.treatment) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        public final float getRadius() {
            return this.radius;
        }

        public final int getTreatment() {
            return this.treatment;
        }

        public int hashCode() {
            return (Float.hashCode(this.radius) * 31) + Integer.hashCode(this.treatment);
        }

        public final void setRadius(float radius) {
            this.radius = radius;
        }

        public final void setTreatment(int treatment) {
            this.treatment = treatment;
        }

        public String toString() {
            return "ShapedCorner(radius=" + this.radius + ", treatment=" + this.treatment + ")";
        }

        public ShapedCorner(float radius, int treatment) {
            this.radius = radius;
            this.treatment = treatment;
        }

        // bit 1 of the mask selects the default radius 0, bit 2 the default treatment -1
        public ShapedCorner(float radius, int treatment, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0.0f : radius, (mask & 2) != 0 ? -1 : treatment);
        }
    }

    public interface OutlineListener {
        void updateOutline(Path path, ShapeOutlineProvider shapeOutlineProvider);
    }

    /**
     * Starts from a default shape model so updateCorner has a model to copy, and turns on the
     * drawn shadow.
     */
    public CornerShapeDrawable() {
        setShapeAppearanceModel(new ShapeAppearanceModel());
        setShadowEnabled(true);
    }

    /**
     * No Corner constant reaches the default branch; a null corner fails in the switch itself.
     */
    private final ShapedCorner getCorner(Corner corner) {
        switch (corner) {
            case TOP_LEFT:
                return this.topLeftCorner;
            case TOP_RIGHT:
                return this.topRightCorner;
            case BOTTOM_RIGHT:
                return this.bottomRightCorner;
            case BOTTOM_LEFT:
                return this.bottomLeftCorner;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final float getCornerRadius(Corner corner) {
        return getCorner(corner).getRadius();
    }

    private final int getCornerTreatment(Corner corner) {
        return getCorner(corner).getTreatment();
    }

    // a treatment of -2 gives a cut corner, any other value a rounded one
    private final void updateCorner(Corner corner, float radius, int treatment) {
        // Each case writes the record first, then copies the current model through toBuilder and
        // replaces only that corner, leaving the other three unchanged.
        ShapeAppearanceModel model;
        switch (corner) {
            case TOP_LEFT: {
                ShapedCorner shapedCorner = this.topLeftCorner;
                shapedCorner.setRadius(radius);
                shapedCorner.setTreatment(treatment);
                model = getShapeAppearanceModel();
                if (model != null) {
                    model = model.toBuilder().setTopLeftCorner(treatment == -2 ? new CutCornerTreatment(radius) : new RoundedCornerTreatment(radius)).build();
                }
                break;
            }
            case TOP_RIGHT: {
                ShapedCorner shapedCorner = this.topRightCorner;
                shapedCorner.setRadius(radius);
                shapedCorner.setTreatment(treatment);
                model = getShapeAppearanceModel();
                if (model != null) {
                    model = model.toBuilder().setTopRightCorner(treatment == -2 ? new CutCornerTreatment(radius) : new RoundedCornerTreatment(radius)).build();
                }
                break;
            }
            case BOTTOM_RIGHT: {
                ShapedCorner shapedCorner = this.bottomRightCorner;
                shapedCorner.setRadius(radius);
                shapedCorner.setTreatment(treatment);
                model = getShapeAppearanceModel();
                if (model != null) {
                    model = model.toBuilder().setBottomRightCorner(treatment == -2 ? new CutCornerTreatment(radius) : new RoundedCornerTreatment(radius)).build();
                }
                break;
            }
            case BOTTOM_LEFT: {
                ShapedCorner shapedCorner = this.bottomLeftCorner;
                shapedCorner.setRadius(radius);
                shapedCorner.setTreatment(treatment);
                model = getShapeAppearanceModel();
                if (model != null) {
                    model = model.toBuilder().setBottomLeftCorner(treatment == -2 ? new CutCornerTreatment(radius) : new RoundedCornerTreatment(radius)).build();
                }
                break;
            }
            default:
                return;
        }
        Unit unit = Unit.INSTANCE;
        // Installing the new model makes the drawable repaint with the changed corner; the
        // listener's Path is not rebuilt here, so the public setters call updatePath afterwards.
        setShapeAppearanceModel(model);
    }

    public final ShapedCorner getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public final ShapedCorner getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public final ShapedCorner getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public final ShapedCorner getTopRightCorner() {
        return this.topRightCorner;
    }

    /**
     * Keeps each corner's treatment and changes only its radius; for example, radius 12 on a shape
     * with cut top corners leaves them cut, now at 12.
     */
    public final void setAllCornerRadius(float radius) {
        Corner topLeft = Corner.TOP_LEFT;
        updateCorner(topLeft, radius, getCornerTreatment(topLeft));
        Corner topRight = Corner.TOP_RIGHT;
        updateCorner(topRight, radius, getCornerTreatment(topRight));
        Corner bottomRight = Corner.BOTTOM_RIGHT;
        updateCorner(bottomRight, radius, getCornerTreatment(bottomRight));
        Corner bottomLeft = Corner.BOTTOM_LEFT;
        updateCorner(bottomLeft, radius, getCornerTreatment(bottomLeft));
        updatePath();
    }

    /**
     * Radii stay and all four treatments change, followed by a single path rebuild.
     */
    public final void setAllCornerTreatment(int treatment) {
        Corner topLeft = Corner.TOP_LEFT;
        updateCorner(topLeft, getCornerRadius(topLeft), treatment);
        Corner topRight = Corner.TOP_RIGHT;
        updateCorner(topRight, getCornerRadius(topRight), treatment);
        Corner bottomRight = Corner.BOTTOM_RIGHT;
        updateCorner(bottomRight, getCornerRadius(bottomRight), treatment);
        Corner bottomLeft = Corner.BOTTOM_LEFT;
        updateCorner(bottomLeft, getCornerRadius(bottomLeft), treatment);
        updatePath();
    }

    /**
     * Applies treatment -2 with the given radius to each listed corner; corners not listed keep
     * their settings, and with no arguments only the path is rebuilt.
     */
    public final void setCutCorners(kotlin.Pair<? extends Corner, Float>... corners) {
        for (kotlin.Pair<? extends Corner, Float> corner : corners) {
            updateCorner((Corner) corner.getFirst(), ((Number) corner.getSecond()).floatValue(), -2);
        }
        updatePath();
    }

    /**
     * The fill color is applied as the drawable's tint.
     */
    public final void setFillColor(int color) {
        setTint(color);
    }

    public final void setHeight(float height) {
        this.height = height;
    }

    public final void setOutlineListener(OutlineListener outlineListener) {
        this.listener = outlineListener;
    }

    /**
     * Same as setCutCorners but with treatment -1, which both the shape model and updatePath draw
     * as rounded.
     */
    public final void setRoundedCorners(kotlin.Pair<? extends Corner, Float>... corners) {
        for (kotlin.Pair<? extends Corner, Float> corner : corners) {
            updateCorner((Corner) corner.getFirst(), ((Number) corner.getSecond()).floatValue(), -1);
        }
        updatePath();
    }

    public final void setWidth(float width) {
        this.width = width;
    }

    /**
     * Walks clockwise from the top-left, finishing each corner before the next edge. For width
     * 100, height 40 and radius 8 on every corner with treatment -1, it moves to (8,0), lines to
     * (92,0), curves to (100,8), lines to (100,32), curves to (92,40), lines to (8,40), curves to
     * (0,32), lines to (0,8) and curves back to (8,0).
     */
    public final void updatePath() {
        Path path = new Path();
        float width = this.width;
        float height = this.height;
        path.moveTo(this.topLeftCorner.getRadius(), 0.0f);
        path.lineTo(width - this.topRightCorner.getRadius(), 0.0f);
        // Only treatment -1 gets a quadratic curve with the corner point as control; any other
        // code becomes a straight diagonal across the corner.
        if (this.topRightCorner.getTreatment() == -1) {
            path.quadTo(width, 0.0f, width, this.topRightCorner.getRadius());
        } else {
            path.lineTo(width, this.topRightCorner.getRadius());
        }
        path.lineTo(width, height - this.bottomRightCorner.getRadius());
        if (this.bottomRightCorner.getTreatment() == -1) {
            path.quadTo(width, height, width - this.bottomRightCorner.getRadius(), height);
        } else {
            path.lineTo(width - this.bottomRightCorner.getRadius(), height);
        }
        path.lineTo(this.bottomLeftCorner.getRadius(), height);
        if (this.bottomLeftCorner.getTreatment() == -1) {
            path.quadTo(0.0f, height, 0.0f, height - this.bottomLeftCorner.getRadius());
        } else {
            path.lineTo(0.0f, height - this.bottomLeftCorner.getRadius());
        }
        path.lineTo(0.0f, this.topLeftCorner.getRadius());
        if (this.topLeftCorner.getTreatment() == -1) {
            path.quadTo(0.0f, 0.0f, this.topLeftCorner.getRadius(), 0.0f);
        } else {
            path.lineTo(this.topLeftCorner.getRadius(), 0.0f);
        }
        OutlineListener outlineListener = this.listener;
        if (outlineListener != null) {
            // A new provider is made per call; it reads the corner records when the view asks for
            // its outline, not when it is created.
            outlineListener.updateOutline(path, new ShapeOutlineProvider());
        }
    }

    /**
     * Being an inner class, it reads the live corner records of the drawable that created it.
     */
    public final class ShapeOutlineProvider extends ViewOutlineProvider {
        public ShapeOutlineProvider() {
        }

        // the outline is a round rect using the average of the four corner radii
        public void getOutline(View view, Outline outline) {
            if (outline != null && view != null) {
                // For radii 8, 8, 0 and 0 the outline radius is 4 over the view's full bounds, so
                // it only approximates the shape when corners differ or are cut.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), (((CornerShapeDrawable.this.getTopRightCorner().getRadius() + CornerShapeDrawable.this.getTopLeftCorner().getRadius()) + CornerShapeDrawable.this.getBottomRightCorner().getRadius()) + CornerShapeDrawable.this.getBottomLeftCorner().getRadius()) / 4);
            }
        }
    }
}
