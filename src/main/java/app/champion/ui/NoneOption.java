/*
 * One shared NoneOption instance, created once at class load.
 */
package app.champion.ui;

public final class NoneOption {
    public static final NoneOption INSTANCE;

    static {
        NoneOption noneOption = new NoneOption();
        INSTANCE = noneOption;
    }
}
