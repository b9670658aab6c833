package ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.bridge.CallbackAdapter;
import app.callbacks.DispatchRunnable;
import app.callbacks.TaskDispatcher;
import app.infographic.ViewHolderBinder;
import app.main.LayoutUpdater;
import com.dormetec.fenteria.aaa.AdTracker;
import com.dormetec.fenteria.view.AdContainer;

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
    public final AdTracker tracker;
    public final List items;
    public final Handler handler;

    /**
     * A single instance is kept so setVisible removes the same object that was registered.
     */
    public final LayoutSizeListener layoutListener;

    public LayoutUpdater sizeCallback;

    public final CallbackAdapter throttler;

    public BoundAdProvider listener;

    /**
     * Cleared by setVisible; ShowAdTask checks it before showing an ad.
     */
    public boolean active;

    public AdContainerController(AdContainer container, AdTracker tracker, List items) {
        this.container = container;
        this.tracker = tracker;
        this.items = items;

        Context ctx = container.getContext();
        // The handler uses the main looper, so posted work runs on the UI thread.
        this.handler = new Handler(ctx.getMainLooper());
        this.layoutListener = new LayoutSizeListener(this);
        this.throttler = new CallbackAdapter(9, false);

        container.setOnAdClickListener(new ViewHolderBinder(this, 5));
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
            TaskDispatcher type2Callback = new TaskDispatcher(this, 10);
            // A container that is not visible is left as is, and the end action runs only after a
            // slide-out.
            if (container.getVisibility() == View.VISIBLE) {
                // Stops any running animation so the slide-out starts from the current position.
                container.animate().cancel();
                container.clearAnimation();
                container.animate()
                        .translationY(container.getMeasuredHeight())
                        .alpha(0f)
                        .withEndAction(new DispatchRunnable(container, 9, type2Callback));
            }
        } else {
            container.setVisibility(View.GONE);
            // Alpha is reset so a later show does not start transparent.
            container.setAlpha(1f);
            // The provider's hide runs only when a listener is bound.
            BoundAdProvider listener = this.listener;
            if (listener != null) {
                listener.provider.hide(container);
            }
        }
    }
}
