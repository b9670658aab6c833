package buildmodel

import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import com.dormetec.fenteria.util.Version
import com.squareup.moshi.JsonClass

/**
 * One champion's builds in the client model (made from the server's ServerCggData by
 * app.champion2.toBuildData): the game version, the role shown first and the build data per role id.
 */
@JsonClass(generateAdapter = true)
data class ChampionBuildData(
    val version: Version,
    val defaultRole: Int,
    val roles: Map<Int, RoleData>?
)
