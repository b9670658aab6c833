/*
 * Pairs a ChampionInfo2 with an AramBuild as an AramItem whose key is "simp_" plus the champion
 * key.
 */
package app.aram

import app.champions.ChampionInfo2
import com.dormetec.fenteria.scrape.build.OtherBuild

data class SimpleAramItem(val championInfo: ChampionInfo2, val aramBuild: OtherBuild.AramBuild) : AramItem {
    override val key: String = "simp_${championInfo.key}"
}
