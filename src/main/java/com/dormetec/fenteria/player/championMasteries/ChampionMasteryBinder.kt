/*
 * Fills a champion mastery dialog's views with the champion's icon, name, mastery tier and point
 * progress, looking up the champion by id in the app's champion data. It is a no-argument function
 * object, so it can be run later.
 */
package com.dormetec.fenteria.player.championMasteries

import app.App
import com.dormetec.fenteria.R
import com.dormetec.fenteria.util.ImageUtil
import listeners.ChampionIconClickListener
import java.text.NumberFormat

private class ChampionMasteryBinder(
    val fragment: ChampionMasteryDialogFragment
) : () -> Unit {
    override fun invoke() {
        // Skips the update once the fragment is detached, since getString would then throw.
        if (!fragment.isAdded) return

        val log = App.get()
        val champion = log.championData.findChampion(fragment.championMasteries.championId)

        fragment.binding.apply {
            ImageUtil.loadChampionIcon(championIcon, champion)
            championIcon.setOnClickListener(ChampionIconClickListener(fragment, 10))

            if (champion == null) {
                championName.text = fragment.getString(R.string.unknown_champion)
            } else {
                championName.text = champion.name
            }

            tier.text = fragment.getString(R.string.tier_format,
                fragment.championMasteries.championLevel)

            val untilNextNum = fragment.championMasteries.championPointsUntilNextLevel ?: 0L
            val sinceNum = fragment.championMasteries.championPointsSinceLastLevel ?: 0L
            val totalNum = untilNextNum + sinceNum
            // For 1200 points since and 600 until this gives "1200 / 1800". If both counts are
            // missing, or nothing remains until the next level, the formatted total points are
            // shown instead.
            val totalPtsStr = if (totalNum == 0L ||
                totalNum == fragment.championMasteries.championPointsSinceLastLevel) {
                NumberFormat.getInstance().format(fragment.championMasteries.championPoints)
            } else {
                "$sinceNum / $totalNum"
            }
            points.text = fragment.getString(R.string.pts_format, totalPtsStr)
        }
    }
}
