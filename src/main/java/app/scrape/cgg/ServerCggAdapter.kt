/*
 * Turns a server JSON response, parsed with Moshi, into CggData for one champion. parseContent
 * takes the JSON as is, while parseVersioned extracts it first and rejects any version but 2; both
 * store the result through applyResult, which getData later reads.
 */
package app.scrape.cgg

import app.champion2.toBuildData
import app.ui3.DensityUtils
import com.dormetec.fenteria.champion_builds.CggData
import com.dormetec.fenteria.scrape.UnsupportedServerVersionException
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.obj.ServerCggResult

class ServerCggAdapter (
    val championId:Int,
    dev:Boolean ) : WebsiteAdapter() {
    val jsonAdapter = DensityUtils.moshi().adapter(ServerCggResult::class.java)

    /**
     * Starts as an empty result and is replaced on each parse, so getData reflects only the last
     * applied response.
     */
    var serverResult: ServerCggResult = ServerCggResult()
    override fun parseContent(content: String) {
        val result = jsonAdapter.fromJson(content)
        applyResult(result)

    }

    @Throws(UnsupportedServerVersionException::class)
    override fun parseVersioned(content: String) {
        parseResult(DensityUtils.extractJson(content))
    }

    /**
     * Throws UnsupportedServerVersionException when Moshi yields null as well as when the version
     * is not 2, for example 1 or 3.
     */
    @Throws(UnsupportedServerVersionException::class)
    fun parseResult(content: String) {
        val result = jsonAdapter.fromJson(content)
        // only version 2 of the server format is accepted
        if (result == null || result.version != 2) {
            throw UnsupportedServerVersionException()
        }
        applyResult(result)
    }

    override fun getUrl(): String = jsonAdapter.toJson(serverResult)

    override fun getData(): CggData { val buildData = serverResult.data.toBuildData()
            val timestamp = serverResult.timestamp
            val patch = serverResult.lastPatchData
            val isCacheValid = isStale
            val role = buildData!!.defaultRole
            return CggData(championId, timestamp, buildData, patch, isCacheValid, role)
        }

    fun applyResult(result: ServerCggResult?) {
        // A missing result or role map resets the stored result and records an unknown error
        // instead of throwing.
        if (result == null || result.data.roleMap == null) {
            serverResult = ServerCggResult()
            setError(WebsiteAdapter.UNKNOWN_ERROR)
            return
        }
        serverResult = result

        // tag the data with this adapter's champion id
        serverResult.data.championId = championId
    }
}
