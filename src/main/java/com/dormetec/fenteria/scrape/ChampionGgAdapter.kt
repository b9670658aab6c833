/*
 * Holds one champion's build result parsed from JSON and exposes it as a ChampionGgResult. Server
 * responses are unwrapped and must be version 2 before they are applied, while saved JSON is
 * restored through the same applyResult step without any version check. applyResult stamps this
 * adapter's champId onto the data. If the result or its build list is missing, it instead resets
 * to an empty ServerCggResult and sets a flag. save writes whichever object is currently held back
 * to JSON.
 */
package com.dormetec.fenteria.scrape

import app.common.core.champion.ChampionGgResult
import app.common.core.util.Util
import com.dormetec.fenteria.scrape.obj.ServerCggResult
import com.google.gson.Gson

class ChampionGgAdapter(private val champId: Int, private val verboseLogs: Boolean) : WebsiteAdapter() {
    private var serverCggResult: ServerCggResult = ServerCggResult()
    private val gson: Gson = Util.getGson()

    /**
     * Represents a single build set for champion.
     */
    class FullBuild(
        val summoners: Array<String>?,
        val build: List<Int>,
        val firstItems: List<Int?>,
        val skillSequence: IntArray,
        val perks: List<Int?>?
    )

    class Stat {
        var titleId = 0
        var data: String? = null
    }

    override fun restore(s: String) =
        applyResult(gson.fromJson(s, ServerCggResult::class.java))

    override fun save(): String =
        gson.toJson(serverCggResult)

    @Throws(UnsupportedServerVersionException::class)
    override fun loadFromCustomServer(s: String) =
        parseResult(Util.unwrapServerResponse(s))

    @Throws(UnsupportedServerVersionException::class)
    fun parseResult(s: String) {
        val result = gson.fromJson(s, ServerCggResult::class.java)
        // Only version 2 is applied; any other version throws and leaves the previously held
        // result untouched.
        when (result.version) {
            2 -> applyResult(result)
            else -> throw UnsupportedServerVersionException()
        }
    }

    fun applyResult(result: ServerCggResult?) {
        val builds = result?.data?.builds
        if (result == null || builds == null) {
            serverCggResult = ServerCggResult()
            addFlags(8388608)
        } else {
            serverCggResult = result
            // Replaces whatever id came in the parsed data with the id this adapter was built for.
            result.data.champId = champId
        }
    }

    override fun getResult(): ChampionGgResult =
        ChampionGgResult(serverCggResult.timestamp, serverCggResult.data, serverCggResult.stats, getErrorCount(),
            serverCggResult.data.matchups)

    companion object {
        private const val TAG = "ChampionGgAdapter"
    }
}
