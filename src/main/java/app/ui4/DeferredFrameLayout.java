/*
 * A FrameLayout that holds two-argument callbacks until it is marked ready. After that, it runs
 * each callback at once with itself and its anchor view.
 */
package app.ui4;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.functions.TwoArgFunction;

public final class DeferredFrameLayout extends FrameLayout {
    public ArrayList queued;
    public View anchor;
    public boolean ready;

    // runs the block right away once ready, otherwise queues it for later
    public final TwoArgFunction dispatchOrQueue(TwoArgFunction block) {
        if (this.ready) {
            View anchor = this.anchor;
            // Once ready is true, anchor must already be set. A null anchor throws instead of
            // running the block.
            if (anchor == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            block.combine(this, anchor);
            // Returns null when the block ran and the block itself when it was queued, so callers
            // can tell which path was taken.
            return null;
        }
        this.queued.add(block);
        return block;
    }

    public DeferredFrameLayout(Context context) {
        super(context);
    }
}
