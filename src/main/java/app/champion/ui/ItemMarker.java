/*
 * Marker interface with no methods, used only to tag types.
 */
package app.champion.ui;

public interface ItemMarker {
}
