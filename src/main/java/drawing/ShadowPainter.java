/*
 * Keeps the paints and colors for drawing a shadow. setColor derives each shadow tone from one
 * color.
 */
package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Holds the paints and shadow colors used for drawing shadows.
 */
public final class ShadowPainter {

    /**
     * Zero-filled arrays, three gradient stops at positions 0, 0.5 and 1.
     */
    public static final int[] AMBIENT_COLORS = new int[3];
    public static final float[] AMBIENT_POSITIONS = {0.0f, 0.5f, 1.0f};

    public static final int[] UMBRAL_COLORS = new int[4];
    public static final float[] UMBRAL_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};

    public final Path path = new Path();

    public final Paint transparentPaint = new Paint();
    public final Paint ambientPaint = new Paint();
    public final Paint shadowPaint;
    public final Paint spotPaint;

    public int ambientAlpha;
    public int spotAlpha;
    public int baseAlpha;

    /**
     * setColor can run first because ambientPaint is already built by its field initializer.
     */
    public ShadowPainter() {
        setColor(Color.BLACK);
        transparentPaint.setColor(Color.TRANSPARENT);

        shadowPaint = new Paint(Paint.DITHER_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        // Copying shadowPaint gives spotPaint the same dithering and fill style.
        spotPaint = new Paint(shadowPaint);
    }

    /** Sets the shadow color, derived from {@code color} with differing alpha values. */
    public void setColor(int color) {
        // These hold whole ARGB colors, not alpha values. Black gives 0x44000000 (about 27%
        // opaque), 0x14000000 (about 8%) and fully transparent.
        ambientAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x44);
        spotAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x14);
        baseAlpha = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x00);
        ambientPaint.setColor(ambientAlpha);
    }
}
