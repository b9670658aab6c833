/*
 * Builds a no-argument callback through two constructors that fix caseIndex. A query starts a
 * view-model search, and a null query does nothing. A Result2 loads the summoner info it carries.
 */
package com.dormetec.fenteria.summonerlookup

import app.ui3.Result2
import app.ui3.ValueResult

class ProfileQueryLoader private constructor(private val caseIndex: Int, private val fragment: SummonerProfileFragment, private val data: Any?) : () -> Unit {
    constructor(data: SummonerLookupQuery?, fragment: SummonerProfileFragment) : this(0, fragment, data)
    constructor(fragment: SummonerProfileFragment, result: Result2) : this(1, fragment, result)

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val query = data as SummonerLookupQuery?
                query?.let { q ->
                    fragment.viewModel.performSearch(q.region, q.accountId, q.puuid, q.query, false, true)
                }
            }
            else -> {
                // The cast chain throws unless the result is a ValueResult holding a
                // SummonerQueryResult.
                val result = (data as Result2 as ValueResult).value as SummonerQueryResult
                fragment.loadSummonerInfo(result.summonerInfo)
            }
        }
    }
}
