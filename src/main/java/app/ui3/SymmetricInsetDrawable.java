/*
 * InsetDrawable with equal left and right insets and none vertically; its intrinsic width is its
 * intrinsic height plus both insets, e.g. height 24 and inset 8 give 40.
 */
package app.ui3;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class SymmetricInsetDrawable extends InsetDrawable {
    public final int inset;

    public SymmetricInsetDrawable(int horizontalInset, Drawable drawable) {
        super(drawable, horizontalInset, 0, horizontalInset, 0);
        this.inset = horizontalInset;
    }

    @Override
    public final int getIntrinsicWidth() {
        return getIntrinsicHeight() + this.inset + this.inset;
    }
}
