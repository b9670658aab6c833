/*
 * Immutable holder for one int; TraitInfoLoader places instances holding 3 and 1 around its
 * champion rows.
 */
package app.encyclopedia;

public class IndexHolder {
    public final int index;

    public IndexHolder(int i) {
        this.index = i;
    }
}
