/*
 * Abstract base for list entries; it holds no state of its own.
 */
package app.champion.ui;

public abstract class ListItem {
    public ListItem() {
    }
}
