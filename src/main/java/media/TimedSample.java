/*
 * Adds a public long timestamp to its superclass, passing the capacity straight through.
 */
package media;

public final class TimedSample extends u3.e_2 {

    public long timestampUs;

    public TimedSample(int capacity) {
        super(capacity);
    }
}
