/*
 * Immutable data value pairing an account id, query text and region name.
 */
package com.dormetec.fenteria.summoner_lookup

data class SummonerLookupQuery(val accountId: String?, val query: String?, val regionName: String?) {

}
