/*
 * List entry pairing a fixed int type with a mutable payload and an index starting at zero.
 */
package app.champion.ui;

public class TypedItem {
    public final int type;
    public Object payload;
    public int index;

    public TypedItem(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
