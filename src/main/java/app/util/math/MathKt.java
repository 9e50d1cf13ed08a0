/*
 * Wraps Math.min for floats and ints; a NaN in either float input gives NaN.
 */
package app.util.math;

public final class MathKt {
    public static final float minFloat(float a, float b) {
        return Math.min(a, b);
    }

    public static final int minInt(int a, int b) {
        return Math.min(a, b);
    }
}
