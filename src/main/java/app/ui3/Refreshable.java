/*
 * Declares one method, refresh, with no arguments and no result, for implementers to supply.
 */
package app.ui3;

public interface Refreshable {
    void refresh();
}
