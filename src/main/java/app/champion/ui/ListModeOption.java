package app.champion.ui;

/**
 * Two distinct instances. Within this class only their references tell them apart.
 */
public final class ListModeOption extends BuildListItem {
    public static final ListModeOption ascending;
    public static final ListModeOption descending;

    static {
        ListModeOption listModeOption = new ListModeOption();
        ascending = listModeOption;
        ListModeOption listModeOption2 = new ListModeOption();
        descending = listModeOption2;
    }
}
