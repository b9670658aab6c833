/*
 * Shows a bottom sheet of the library's distinct factions while the fragment is added.
 */
package com.dormetec.fenteria.champions_screen

import champion.FactionFilter
import app.champions.Factions
import champion.MenuItemClickHandler
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import menu.showBottomSheet
import app.ui3.FilterSheet

fun ChampionsFragment.showFactionFilter() {
    if (isAdded) {
        val viewModel = this.viewModel

        val selected = championsAdapter.filters.firstOrNull()

        val activity = this.activity as MainActivity
        val sheet = FilterSheet(requireContext())
        sheet.setTitle(R.string.faction_title)
        // toSortedSet drops duplicates and sorts, so ten champions across three factions give
        // three labels.
        for (faction in championLibrary.getChampions().map { it.faction }.toSortedSet()) {
            sheet.addLabel(faction, Factions.nameRes(faction))
        }
        // Only a faction filter in the adapter's first slot is preselected; any other leaves
        // nothing marked.
        if (selected is FactionFilter) {
            sheet.setSelectedId(selected.id)
        }
        val factionHandler = MenuItemClickHandler(this, 2)
        sheet.filter = { factionHandler.apply2(it) }
        showBottomSheet(activity, sheet)
    }
}
