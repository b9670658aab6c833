/*
 * Holds one champion's stored build data with an optional raw fallback and the selected role, and
 * resolves that role's data by checking the primary build data first and then the fallback, which
 * is converted at most once through the lazy delegate.
 */
package com.dormetec.fenteria.champion_builds

import app.champion2.toBuildData
import buildmodel.ChampionBuildData
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import com.dormetec.fenteria.scrape.obj.ServerCggData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CggData constructor(
    val championId: Int,

    val timestamp: Long,

    val serverCggData: ChampionBuildData,

    val lastVersionDataRaw: ServerCggData?,

    val isStale: Boolean,

    val curRole: Int = serverCggData.defaultRole
) {

    // Fallback build data consulted when serverCggData has no entry for curRole
    val roleDataLazy = lazy {
        lastVersionDataRaw?.toBuildData()
    }

    fun getCurrentRoleData(): RoleData {
        // Throws when the role is missing from both sources, including when the fallback is null
        // or has no roles map.
        return serverCggData.roles?.get(curRole)?:roleDataLazy.value?.roles?.get(curRole)?:throw IllegalArgumentException("Required value was null.")
    }
}
