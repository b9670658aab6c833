/*
 * A row item with a name and a view type chosen by the caller.
 */
package app.composition;

public final class TitledRow extends RowItem {
    public final String name;

    public TitledRow(int viewType, String name) {
        super(viewType);
        this.name = name;
    }
}
