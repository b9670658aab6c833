/*
 * Result2 variant that carries one object, stored as given, null included.
 */
package app.ui3;

public final class ValueResult extends Result2 {
    public final Object value;

    public ValueResult(Object obj) {
        this.value = obj;
    }
}
