/*
 * Stateless IdProvider whose shared INSTANCE always reports an id of 0.
 */
package app.fetch;

public final class ZeroIdProvider implements IdProvider {

    public static final ZeroIdProvider INSTANCE = new ZeroIdProvider();

    @Override
    public final long getId() {
        return 0L;
    }
}
