package com.dormetec.fenteria.view

import android.util.Log
import colors.ContextColors
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import java.io.IOException

/**
 * Loads the icons the cheat sheet draws (run off the main thread by TftTraitsTable.setData): every
 * trait of its rows and columns and every champion of its cells that has none yet.
 */
fun computeChampionCells(
    data: Map<String, Map<String, List<TftChampionInfo>>>,
    origins: List<TftTraitInfo>,
    classes: List<TftTraitInfo>,
    table: TftTraitsTable,
) {
    val holders = origins + classes + data.values.flatMap { it.values }.flatten()
    for (holder in holders) {
        if (holder.getDrawable() != null) continue
        try {
            holder.setDrawable(ContextColors.loadIcon(table.context, holder.getAssetName()))
        } catch (e: IOException) {
            Log.e("TftTraitsTable", "No icon: ${holder.getAssetName()}", e)
        }
    }
}
