/*
 * Builds and shows a bottom sheet for choosing a champion role, but only while the fragment is
 * added. Each entry in ChampionInfo2.roleIds gets a localized label when its lowercased name
 * matches a known role, and otherwise its raw name. The adapter's first filter is preselected when
 * it is a role filter. Picks go to a MenuItemClickHandler built with 1.
 */
package com.dormetec.fenteria.champions_screen

import champion.MenuItemClickHandler
import champion.RoleFilter
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import app.champions.ChampionInfo2
import menu.showBottomSheet
import app.ui3.FilterSheet
import java.util.Locale

class FilterMenu(private val championsFragment: ChampionsFragment) {
    suspend fun showFilterMenu() {
        if (championsFragment.isAdded) {
            val roleResources: MutableMap<String, Int> = HashMap()

            roleResources.put("fighter", R.string.role_fighter)
            roleResources.put("mage", R.string.role_mage)
            roleResources.put("marksman", R.string.role_marksman)
            roleResources.put("support", R.string.role_support)
            roleResources.put("assassin", R.string.role_assassin)
            roleResources.put("tank", R.string.role_tank)


            val selected = championsFragment.championsAdapter.filters.firstOrNull()
            val sheet = FilterSheet(championsFragment.requireContext())
            sheet.setTitle(R.string.role_title)
            for ((name, id) in ChampionInfo2.roleIds) {
                // Locale.US makes the lowercasing the same on any device locale, so a name such as
                // "Mage" still finds the "mage" key.
                val res = roleResources[name.lowercase(Locale.US)]
                if (res != null) {
                    sheet.addLabelText(id, championsFragment.getString(res))
                } else {
                    sheet.addLabelText(id, name)
                }
            }

            if (selected is RoleFilter) {
                sheet.setSelectedId(selected.id)
            }
            val roleHandler = MenuItemClickHandler(championsFragment, 1)
            sheet.filter = { roleHandler.apply2(it) }
            showBottomSheet(championsFragment.activity as MainActivity, sheet)
        }
    }
}
