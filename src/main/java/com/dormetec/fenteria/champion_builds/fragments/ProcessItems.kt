/*
 * Turns pro-build match details into MatchItem rows, grouping each match's purchases into
 * time-based buy groups. It appends an EmptyItem and publishes the list to uiState.items only when
 * it differs from the current value.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.util.Log

import app.champion.ui.EmptyItem
import app.champion.ui.EmptyListViewModel
import app.champion.ui.MatchItem

import com.dormetec.fenteria.scrape.ProbuildMatchDetails

internal fun processItems(match: List<ProbuildMatchDetails>, uiState: EmptyListViewModel) {

    val list = match.map {

        val buildOrder: MutableList<List<Any>> = mutableListOf()

        var lastItemTs = 0L
        var current = mutableListOf<Any>()

        // Purchases made within 30 seconds of a group's first purchase share that group.
        for (item in it.itemOrder ?: emptyList()) {

            val ts = item.ts
            val itemId = item.itemId

            // Entries missing a timestamp or an item id are skipped and do not affect grouping.
            if (ts != null && itemId != null) {
                // With lastItemTs starting at 0, timestamps 1000, 20000, 45000 and 90000 form the
                // groups [1000, 20000], [45000] and [90000]. Only a group's opening purchase moves
                // lastItemTs.
                if (ts - lastItemTs > 30_000) {
                    if (current.isNotEmpty()) {
                        buildOrder.add(current)
                        current = ArrayList()
                    }
                    lastItemTs = ts
                }
                current.add(itemId)
            }

        }

        // The last open group is never closed by the loop, so it is added here.
        if (current.isNotEmpty()) {
            buildOrder.add(current)
        }


        MatchItem(
            matchDetails = it,
            buildOrder = ArrayList(buildOrder),
            firstItems = buildOrder.getOrNull(0) ?: emptyList<Any>()
        )
    }.plus(EmptyItem.INSTANCE)

    val items = uiState.items
    // Comparing by equality skips re-publishing a list equal to the current one.
    if (items.value != list) {
        items.value = list
    } else {
        Log.d("ProbuildsViewModel", "Ignoring update. Items did not change.")
    }
}
