/*
 * Declares a single callback that receives an int offset when a position changes.
 */
package app.ui4;

public interface IndexListener {
    void onPositionChanged(int offset);
}
