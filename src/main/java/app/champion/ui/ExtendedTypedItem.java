/*
 * TypedItem with an extra mutable count that starts at zero.
 */
package app.champion.ui;

public final class ExtendedTypedItem extends TypedItem {
    public int count;

    public ExtendedTypedItem(int type, Object payload) {
        super(type, payload);
    }
}
