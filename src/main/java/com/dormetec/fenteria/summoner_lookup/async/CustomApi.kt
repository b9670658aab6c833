/*
 * Holds one log tag, the class's simple name, used by the match fetchers.
 */
package com.dormetec.fenteria.summoner_lookup.async

object CustomApi {
    internal val TAG = CustomApi::class.java.simpleName
}
