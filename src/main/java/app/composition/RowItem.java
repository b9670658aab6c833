/*
 * A base row model that carries an integer view type fixed at construction.
 */
package app.composition;

public class RowItem {
    public final int viewType;

    public RowItem(int viewType) {
        this.viewType = viewType;
    }
}
