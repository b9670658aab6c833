/*
 * Installs a kind-1 ClipOutlineProvider, which outlines the view with the shape path. The view
 * clips to that outline only while clipEnabled is false.
 */
package app.shape;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class ShapedOutlineHelper extends ShapeClipHelper {
    public ShapedOutlineHelper(NavigationView navigationView) {
        installOutlineProvider(navigationView);
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(new ClipOutlineProvider(this, 1));
    }

    @Override // shape.ShapeClipHelper
    public final void applyTo(NavigationView view) {
        view.setClipToOutline(!this.clipEnabled);
        // When clipEnabled is true the content is redrawn; otherwise only the outline is
        // recomputed.
        if (this.clipEnabled) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override // shape.ShapeClipHelper
    public final boolean isClipped() {
        return this.clipEnabled;
    }
}
