/*
 * Holds one process-wide AtomicBoolean, shared statically and initially false.
 */
package app.flags;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ThreadFlags {
    public static final AtomicBoolean started = new AtomicBoolean(false);
}
