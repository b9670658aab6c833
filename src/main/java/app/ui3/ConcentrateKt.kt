/*
 * Fills a BuildConcentrate from the calculator's ids, item groups, recommended items and label,
 * creating a fresh concentrate when none is passed in.
 */
package app.ui3

import app.build.BuildCalculator
import com.dormetec.fenteria.build.BuildConcentrate

fun BuildCalculator.applyToConcentrate(concentrate: BuildConcentrate?): BuildConcentrate {
    val concentrate = concentrate ?: BuildConcentrate()

    concentrate.summonerSpells = extraIds
    concentrate.skillSequence = itemIds
    concentrate.setItemBuilds(ArrayList(groups))
    concentrate.setFinalItemsFromLinked(getRecommendedItems())
    concentrate.name = label

    return concentrate
}
