/*
 * Mutable holder pairing an index and a count with an untyped payload.
 */
package app.ui;

public final class IndexedSlot {
    public int index;
    public int count;
    public Object payload;
}
