/*
 * Supplies view outlines for three owners, chosen by kind. Kind 0 leaves the outline untouched
 * after casting its owner. Kind 1 sets the owner's shape path as the outline. Any other kind
 * copies the outline from the chip's MaterialShapeDrawable.
 */
package app.shape;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import drawable.MaterialShapeDrawable;

public final class ClipOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object owner;

    public ClipOutlineProvider(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                ((NavigationViewClipHelper) this.owner).getClass();
                return;
            case 1:
                ShapedOutlineHelper shapedOutlineHelper = (ShapedOutlineHelper) this.owner;
                // An empty path is not passed to setPath, so the outline stays as it was given.
                if (!shapedOutlineHelper.shapePath.isEmpty()) {
                    outline.setPath(shapedOutlineHelper.shapePath);
                }
                return;
            default:
                Chip chip = (Chip) this.owner;
                MaterialShapeDrawable materialShapeDrawable = chip.y;
                if (materialShapeDrawable != null) {
                    materialShapeDrawable.getOutline(outline);
                    return;
                } else {
                    // With no drawable, a zero alpha keeps the outline from casting a shadow.
                    outline.setAlpha(0.0f);
                    return;
                }
        }
    }
}
