/*
 * A lifecycle observer whose only action is to unregister itself from the source lifecycle on
 * ON_DESTROY. It ignores every other event.
 */
package app.ui4;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDestroyObserver implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event evt) {
        if (evt == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }

    }
}
