package com.dormetec.fenteria.summonerlookup

import org.json.JSONObject

/**
 * The message carries only the error code. errorJson and lastQuery may be null.
 */
class SummonerLookupException(
    val errorCode: Int,
    val errorJson: JSONObject?,
    val isOfflineOnly: Boolean,
    val lastQuery: SummonerLookupQuery?,
    /** True when the failed lookup was already the automatic retry (an explicit lookup). */
    val isRetry: Boolean = false,
) : Exception("ErrorId: $errorCode")
