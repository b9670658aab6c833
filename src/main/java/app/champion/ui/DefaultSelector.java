/*
 * Provides one shared DefaultSelector instance, created once at class load.
 */
package app.champion.ui;

public final class DefaultSelector {
    public static final DefaultSelector INSTANCE;

    static {
        DefaultSelector defaultSelector = new DefaultSelector();
        INSTANCE = defaultSelector;
    }
}
