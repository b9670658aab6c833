package app.fetch2;

import request.LoadOptions;

/**
 * Builds one Fetcher for a data object under the given load options.
 */
public interface FetcherFactory {
    Fetcher create(Object data, LoadOptions options);
}
