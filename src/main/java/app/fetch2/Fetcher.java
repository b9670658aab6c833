package app.fetch2;

import async.Completion;

/**
 * Produces the result for its data; implementations decide the returned type.
 */
public interface Fetcher {
    Object fetch(Completion point);
}
