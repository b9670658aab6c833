/*
 * An immutable bundle of text-style settings, each with its own new, empty Rect for bounds.
 */
package app.ui4;

import android.graphics.Rect;

import app.perks.Perk;

public final class TextStyleParams {
    public final Perk textStyle;
    public final int lineCount;
    public final boolean bold;
    public final Rect bounds;
    public final float spacing;
    public final int padding;

    // bits set in mask replace the matching argument with its default
    public TextStyleParams(Perk textStyle, int lineCount, boolean bold, float spacing, int padding, int mask) {
        // Mask bit 2 zeroes lineCount, bit 16 zeroes spacing and bit 32 zeroes padding. For
        // example, mask 34 (2|32) keeps spacing but zeroes lineCount and padding. Any other bits
        // change nothing.
        this.lineCount = (mask & 2) != 0 ? 0 : lineCount;
        this.spacing = (mask & 16) != 0 ? 0.0f : spacing;
        this.padding = (mask & 32) != 0 ? 0 : padding;
        this.textStyle = textStyle;
        this.bold = bold;
        this.bounds = new Rect();
    }
}
