package app.common.base.ext;

import androidx.core.graphics.ColorUtils;

public final class Colors {
    /**
     * The color with its alpha replaced by the given fraction, e.g. 0.75 gives alpha 191.
     */
    public static int withAlpha(int color, double alpha) {
        // Rounded, not truncated: 0.5 gives 128, since 127.5 rounds up.
        return ColorUtils.setAlphaComponent(color, (int) Math.round(alpha * 255));
    }
}
