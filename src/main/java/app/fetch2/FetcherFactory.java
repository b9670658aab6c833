/*
 * A factory that creates a Fetcher for a data object and Coil request options.
 */
package app.fetch2;

import coil.request.Options;

public interface FetcherFactory {
    Fetcher create(Object data, Options options);
}
