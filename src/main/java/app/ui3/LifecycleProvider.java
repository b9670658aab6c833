package app.ui3;

import androidx.lifecycle.Lifecycle;

/**
 * Single accessor returning the Lifecycle held by the implementer.
 */
public interface LifecycleProvider {
    Lifecycle getLifecycle();
}
