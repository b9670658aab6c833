/*
 * Interface for objects that can be told to refresh themselves.
 */
package app.champion.ui;

public interface Refreshable {
    void refresh();
}
