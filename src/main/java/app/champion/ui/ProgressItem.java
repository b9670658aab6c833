/*
 * One shared progress list item, created once at class load.
 */
package app.champion.ui;

public final class ProgressItem extends ListItem {
    public static final ProgressItem INSTANCE;

    static {
        ProgressItem progressItem = new ProgressItem();
        INSTANCE = progressItem;
    }
}
