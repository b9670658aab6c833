/*
 * An abstract base for zone-provider setup that shares a static provider reference, initially
 * empty, and an initialized flag, initially false.
 */
package org.threeten.bp.zone;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ZoneProviderInitializer {
    public static final AtomicReference provider = new AtomicReference<>();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public abstract void initialize();
}
