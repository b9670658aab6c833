/*
 * Holds an int id together with any value, both fixed at construction.
 */
package app.champion.ui;

public final class IdValuePair {
    public final int id;
    public final Object value;

    public IdValuePair(int id, Object value) {
        this.id = id;
        this.value = value;
    }
}
