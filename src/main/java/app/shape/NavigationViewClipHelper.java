/*
 * Installs a kind-0 ClipOutlineProvider on a NavigationView. When applied, it updates the view's
 * clip-to-outline flag and invalidates the view.
 */
package app.shape;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class NavigationViewClipHelper extends ShapeClipHelper {
    public boolean clipPending = false;

    public NavigationViewClipHelper(NavigationView navigationView) {
        installOutlineProvider(navigationView);
    }

    private void installOutlineProvider(View view) {
        view.setOutlineProvider(new ClipOutlineProvider(this, 0));
    }

    @Override // shape.ShapeClipHelper
    public final void applyTo(NavigationView view) {
        this.maskBounds.isEmpty();
        this.maskBounds.isEmpty();
        // Clearing clipPending makes isClipped return true, so clip-to-outline is turned off and
        // invalidate runs rather than invalidateOutline.
        this.clipPending = false;
        view.setClipToOutline(!isClipped());
        if (isClipped()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override // shape.ShapeClipHelper
    public final boolean isClipped() {
        // True unless a clip is pending while clipping is disabled.
        return !this.clipPending || this.clipEnabled;
    }
}
