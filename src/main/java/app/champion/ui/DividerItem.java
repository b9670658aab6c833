/*
 * One shared divider list item, created once at class load.
 */
package app.champion.ui;

public final class DividerItem extends ListItem {
    public static final DividerItem INSTANCE;

    static {
        DividerItem dividerItem = new DividerItem();
        INSTANCE = dividerItem;
    }
}
