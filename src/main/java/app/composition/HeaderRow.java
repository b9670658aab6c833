/*
 * A row item with a title, always created with view type 2.
 */
package app.composition;

public final class HeaderRow extends RowItem {
    public final String title;

    public HeaderRow(String title) {
        super(2);
        this.title = title;
    }
}
