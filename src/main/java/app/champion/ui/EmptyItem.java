/*
 * One shared empty list item, created once at class load.
 */
package app.champion.ui;

public final class EmptyItem extends ListItem {
    public static final EmptyItem INSTANCE;

    static {
        EmptyItem emptyItem = new EmptyItem();
        INSTANCE = emptyItem;
    }
}
