/*
 * Builds lookup key strings that start with a mode prefix, followed by the region and then the
 * summoner name or account id.
 */
package com.dormetec.fenteria.summoner_lookup

import java.util.Locale

object SummonerLookupUtils {
    fun buildLookupByNameKey(query: String?, explicitRegion: String): String {
        // The region and query are lowercased with Locale.US, so "NA" and "Foo" give
        // "_sum_lookup_by_name_na_foo". A null query appends "null".
        return "_sum_lookup_by_name_" + explicitRegion.lowercase(Locale.US) + "_" + query?.lowercase(Locale.US)
    }

    fun buildLookupByIdKey(accountId: String, explicitRegion: String): String {
        return "_sum_lookup_by_id_" + explicitRegion.lowercase(Locale.US) + "_" + accountId
    }
}
