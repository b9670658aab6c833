package app.util4;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CacheConstants {
    public static final int DEFAULT_INDEX;

    static {
        // Assigned here instead of at the declaration, so it is not a compile-time constant and is
        // never inlined into callers.
        DEFAULT_INDEX = 0;
        // the map is created but not kept
        new ConcurrentHashMap<>();
    }
}
