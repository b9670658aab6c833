/*
 * Builds region-scoped cache keys for summoner lookups, with separate prefixes for name and
 * account-id lookups.
 */
package com.dormetec.fenteria.summonerlookup

import java.util.Locale

object SummonerLookupUtils {
    @JvmStatic
    fun lookupKeyByName(summonerName: String?, explicitRegion: String): String {
        // A null name becomes the text "null"; names are lowercased so casing variants share one
        // key.
        return "_sum_lookup_by_name_" + explicitRegion.lowercase(Locale.US) + "_" + summonerName?.lowercase(Locale.US)
    }

    @JvmStatic
    fun lookupKeyById(accountId: String, explicitRegion: String): String {
        return "_sum_lookup_by_id_" + explicitRegion.lowercase(Locale.US) + "_" + accountId
    }
}
