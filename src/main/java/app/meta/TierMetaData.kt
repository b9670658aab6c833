/*
 * Bundles one tier with its ChampionMetaModel lists keyed by role and a single most-meta model.
 */
package app.meta

import com.dormetec.fenteria.Role
import com.dormetec.fenteria.lol_meta.api.ChampionMetaModel
import com.dormetec.fenteria.summonerlookup.enums.Tier

data class TierMetaData(
    val tier: Tier,
    val metaScoreByRole: Map<Role, List<ChampionMetaModel>>,
    val mostMetaChampion: ChampionMetaModel
)
