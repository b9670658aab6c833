/*
 * A fetch contract that takes a Kotlin coroutine continuation and returns an untyped result.
 */
package app.fetch2;

import kotlin.coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation point);
}
