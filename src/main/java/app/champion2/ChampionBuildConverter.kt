/*
 * Converts a scraped ServerCggData into a ChampionBuildData, rebuilding the version and mapping
 * every role entry to a RoleData. Build, item, skill, perk, other-item and graph fields are copied
 * as they are, while null numeric stats become zero and a null high-win flag becomes false.
 * Matchups and synergies share one Matchup shape, with a missing nwr read as 0.0.
 */
package app.champion2

import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.DamageDealt
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.Matchup
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import com.dormetec.fenteria.scrape.obj.ServerCggData
import buildmodel.ChampionBuildData
import com.dormetec.fenteria.util.Version

fun ServerCggData.toBuildData(): ChampionBuildData {
    // Only the major and minor parts are carried into the new Version.
    val version = this.version.let { Version(it.majorVersion, it.minorVersion) }
    // A missing top role falls back to 0, the same default used for each role's own role field.
    val topRole = this.topRole ?: 0

    // Role keys are kept unchanged; if roleMap is null the result's roles are null too, not an
    // empty map.
    val roles = this.roleMap?.mapValues {
        val value = it.value
        RoleData(
            value.freqBuild,
            value.freqFirstItems,
            value.freqSumKeys,
            value.freqSkillSeq,
            value.freqPerks,
            value.highWinBuild,
            value.highWinFirstItems,
            value.highWinSumKeys,
            value.highWinSkillSeq,
            value.highWinPerks,
            value.matchups?.map { m->
                    Matchup(
                        m.games,
                        m.winRate,
                        m.key,
                        m.nwr ?: 0.0
                    )
            },
            value.synergies?.map { m->
                Matchup(
                    m.games,
                    m.winRate,
                    m.key,
                    m.nwr ?: 0.0
                )
            },
            value.otherItems,
            value.role ?: 0,
            value.wr ?: 0.0,
            value.pr ?: 0.0,
            value.br ?: 0.0,
            value.avgGoldEarned ?: 0.0,
            value.avgAssists ?: 0.0,
            value.avgDeaths ?: 0.0,
            value.avgKills ?: 0.0,
            value.avgHeal ?: 0.0,
            value.avgPinkWards ?: 0.0,
            value.avgWardsPlaced ?: 0.0,
            value.avgWardsKilled ?: 0.0,
            value.avgDmgDealt ?: 0.0,
            value.avgDamageSelfMitigated ?: 0.0,
            value.avgMinionsKilled ?: 0.0,
            value.hasHighWinBuild ?: false,
            value.damageDealt?.let {
                        // A missing damage breakdown becomes DamageDealt() with its defaults, so
                        // callers never get a null here.
                        DamageDealt(
                            it.physicalDmg,
                            it.magicDmg,
                            it.trueDmg
                        )
                    } ?: DamageDealt(),
            value.sampleSize ?: 0L,
            value.graphData
        )
    }

    // The three converted values are handed to ChampionBuildData in the order version, top role,
    // roles.
    return ChampionBuildData(version, topRole, roles)
}
