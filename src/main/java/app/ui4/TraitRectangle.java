/*
 * Pairs a Rect, which is handed to the AbstractAnnotationLoader superclass, with a TftTraitInfo
 * held in a final field.
 */
package app.ui4;

import android.graphics.Rect;

import com.dormetec.fenteria.library.tft.TftTraitInfo;

import app.media.AbstractAnnotationLoader;

public final class TraitRectangle extends AbstractAnnotationLoader {
    public final TftTraitInfo traitInfo;

    public TraitRectangle(Rect rect, TftTraitInfo tftTraitInfo) {
        super(rect);
        this.traitInfo = tftTraitInfo;
    }

}
