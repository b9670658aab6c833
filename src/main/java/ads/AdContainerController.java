package ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.main.LayoutUpdater;
import app.ui4.ClicksBucket;
import com.dormetec.fenteria.aaa.AaaManager;
import com.dormetec.fenteria.aaa.AdRequestThrottle;
import com.dormetec.fenteria.view.AdContainer;

import java.util.LinkedList;
import java.util.List;

/**
 * Controller for ad container views.
 * Handles:
 * - Layout size tracking
 * - Visibility animation
 */
public final class AdContainerController {
    public static final int DEFAULT_MODE = 0;

    public final AdContainer container;
    public final AaaManager tracker;
    public final List<AdBanner> items;
    public final Handler handler;

    /**
     * A single instance is kept so setVisible removes the same object that was registered.
     */
    public final LayoutSizeListener layoutListener;

    public LayoutUpdater sizeCallback;

    /** Ad clicks per second, newest last, at most 60 buckets (see AdRequestThrottle). */
    public final LinkedList<ClicksBucket> clickBuckets = new LinkedList<>();

    public BoundAdProvider listener;

    /**
     * Cleared by setVisible; ShowAdTask checks it before showing an ad.
     */
    public boolean active;

    public AdContainerController(AdContainer container, AaaManager tracker, List<AdBanner> items) {
        this.container = container;
        this.tracker = tracker;
        this.items = items;

        Context ctx = container.getContext();
        // The handler uses the main looper, so posted work runs on the UI thread.
        this.handler = new Handler(ctx.getMainLooper());
        this.layoutListener = new LayoutSizeListener(this);

        container.setOnAdClickListener(new AdRequestThrottle(this));
    }

    /**
     * Deactivates the controller and hides the container. If {@code visible} is set, a visible
     * container slides out instead of being hidden at once.
     */
    public final void setVisible(boolean visible) {
        // Cleared first so any pending show task skips the container.
        active = false;
        AdContainer container = this.container;
        container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (visible) {
            // A container that is not visible is left as is, and the end action runs only after a
            // slide-out.
            if (container.getVisibility() == View.VISIBLE) {
                // Stops any running animation so the slide-out starts from the current position.
                container.animate().cancel();
                container.clearAnimation();
                container.animate()
                        .translationY(container.getMeasuredHeight())
                        .alpha(0f)
                        .withEndAction(() -> {
                            // Alpha is reset after hiding so the view is opaque when next shown.
                            container.setVisibility(View.GONE);
                            container.setAlpha(1f);
                            BoundAdProvider bound = this.listener;
                            if (bound != null) {
                                bound.getProvider().hide(container);
                            }
                        });
            }
        } else {
            container.setVisibility(View.GONE);
            // Alpha is reset so a later show does not start transparent.
            container.setAlpha(1f);
            // The provider's hide runs only when a listener is bound.
            BoundAdProvider listener = this.listener;
            if (listener != null) {
                listener.getProvider().hide(container);
            }
        }
    }
}
