package app.ui3;

import androidx.lifecycle.G_2;

/**
 * Single accessor returning the G_2 held by the implementer.
 */
public interface LifecycleProvider {
    G_2 getLifecycle();
}
