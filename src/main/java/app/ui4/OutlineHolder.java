/*
 * A mutable holder for a single Path, null until a caller assigns one.
 */
package app.ui4;

import android.graphics.Path;

public final class OutlineHolder {
    public Path outline;

    public OutlineHolder() {
    }
}
