/*
 * Parcelable lookup request: a required region with optional puuid, account id and query text.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Parcelable
import com.dormetec.fenteria.riot.Region
import kotlinx.parcelize.Parcelize

@Parcelize
data class SummonerLookupQuery(
    val region: Region,

    val puuid: String?,
    val accountId: String?,
    val query: String?
) : Parcelable
