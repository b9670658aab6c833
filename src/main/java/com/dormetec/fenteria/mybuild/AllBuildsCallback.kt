/*
 * Packs two unrelated two-argument callbacks for the builds list into one function object, chosen
 * by kind. Kind 0 opens the add-or-edit build screen for a champion taken from a Bundle. Every
 * other kind compares two build entries for sorting.
 */
package com.dormetec.fenteria.mybuild

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.build.DbBcEntry
import app.build.ui.AddOrEditBuildAction

class AllBuildsCallback(private val fragment: AllMyBuildsFragment, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(kind) {
            0 -> {
                p1 as String

                val bundle = p2 as Bundle

                // A missing champion_id key gives -1, which is passed on as is, and the action's
                // second argument is null.
                val championId = bundle.getInt("champion_id", -1)

                fragment.findNavController().navigate(AddOrEditBuildAction(championId, null))
                Unit
            }
            else -> {
                // Orders builds by the name of their champion
                val lhs = p1 as DbBcEntry
                val rhs = p2 as DbBcEntry
                val lhsChampion = fragment.championLibrary.getChampionById(lhs.bc.championId)
                val rhsChampion = fragment.championLibrary.getChampionById(rhs.bc.championId)
                // compareValues ranks a null name, meaning an unknown champion, before any
                // non-null name.
                compareValues(lhsChampion?.name, rhsChampion?.name)
            }
        }
    }
}
