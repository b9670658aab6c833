package ads;

import android.view.ViewTreeObserver;

import app.main.LayoutUpdater;

/**
 * OnGlobalLayoutListener that passes the ad container's size to the controller's size callback
 * on every layout pass.
 */
public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AdContainerController component;

    public LayoutSizeListener(AdContainerController controller) {
        this.component = controller;
    }

    @Override
    public void onGlobalLayout() {
        AdContainerController component = this.component;

        LayoutUpdater sizeCallback = component.sizeCallback;
        // sizeCallback may be unset. This runs on every layout pass, so width and height can be 0
        // before the container is measured.
        if (sizeCallback != null) {
            int width = component.container.getWidth();
            int height = component.container.getHeight();
            sizeCallback.invoke(width, height);
        }
    }
}
