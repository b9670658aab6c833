/*
 * Two shared list mode options, ascending and descending, created as distinct instances at class
 * load.
 */
package app.champion.ui;

public final class ListModeOption extends BuildListItem {
    public static final ListModeOption ascending;
    public static final ListModeOption descending;

    static {
        ascending = new ListModeOption();
        descending = new ListModeOption();
    }
}
