/*
 * Checks every team's champion grid, builds a role-to-champion map for each team, then looks up
 * each champion-role pair in the fragment's role index. If any pair has no role data, it shows one
 * alert listing all such pairs. Otherwise it sorts each team's role data and passes one list per
 * team to the fragment's analysis. Teams are handled in the order of fragment.layoutControllers,
 * and that order is kept in the lists handed to the analysis.
 */
package com.dormetec.fenteria.lol_composition

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.champions.ChampionInfo2
import app.composition.ChampionGridAdapter
import app.dialogs.newAlertDialog
import app.ui.addDialog
import com.dormetec.fenteria.R
import com.dormetec.fenteria.Role
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click listener of the analyze button that groups every team's champions by role and starts the analysis.
 */
class AnalyzeCompositionClickListener constructor(
    /**
     * The fragment that has the analyze button
     */
    private val fragment: DrameDexFragment,
    /**
     * Needed to be able to get localized strings.
     */
    private val context: Context
) : View.OnClickListener {

    /**
     * A team with an empty slot ends the whole click. Teams after it are not switched to selection
     * mode or checked, and nothing is looked up or analyzed.
     */
    override fun onClick(v: View) {
        val all = mutableListOf<Map<Role, ChampionInfo2>>()

        for (controller in fragment.layoutControllers) {
            val adapter = controller.adapter
            adapter.selectionMode = true

            val items = adapter.items

            // make sure all fields are filled before allowing to analyze
            var validComposition = true
            // Every null slot of this team is marked, not just the first, so all of the team's
            // gaps show at once.
            for (index in items.indices) {
                val item = items[index]
                if (item == null) {
                    adapter.markEmpty(index)
                    validComposition = false
                }
            }

            if (!validComposition) {
                return
            }

            val teamRoles = HashMap<Role, ChampionInfo2>()
            for (index in items.indices) {
                val info = items[index]
                // The grid position decides the role through ChampionGridAdapter.roleAt. The
                // non-null assertion holds because the loop above already returned on any null
                // slot.
                teamRoles[ChampionGridAdapter.roleAt(index)] = info!!
            }
            for ((_, value) in teamRoles) if (value == null) throw IllegalStateException("Required value was null.")

            all.add(teamRoles)
        }

        // loop through each composition
        val champRoles = mutableListOf<Pair<ChampionInfo2, Role>>()
        val all2 = mutableListOf<Map<Role, ChampionRoleData>>()
        for (comp in all) {
            val roleToDataMap = HashMap<Role, ChampionRoleData>()

            // fragment.roleIndex must be set before the button is clicked, or the lookup's
            // non-null assertion throws.
            for ((key, value1) in comp) {
                val role = key
                val championInfo = value1
                // retrieve champ info for specific role
                val data = fragment.roleIndex!!.find(championInfo.id, role)
                // A missing pair is collected rather than stopping at once, so the alert can list
                // every missing pair across all teams. That team's map then lacks the role.
                if (data == null) {
                    champRoles.add(Pair<ChampionInfo2, Role>(championInfo, role))
                } else {
                    roleToDataMap[role] = data
                }
            }
            all2.add(roleToDataMap)
        }

        if (champRoles.isNotEmpty()) {
            // The list starts with a newline and puts each pair on its own tab-indented line, e.g.
            // "\n\n\tName - Role" for one missing pair.
            val list = StringBuilder("\n")
            for (p in champRoles) {
                list.append("\n\t")
                list.append(p.first.name)
                list.append(" - ")
                list.append(p.second.toLocalizedString(context))
            }

            val args = Bundle()
            args.putCharSequence(
                "message",
                fragment.getString(R.string.not_added, list.toString())
            )
            args.putInt("positive_text", android.R.string.ok)
            fragment.activity
                ?.addDialog(dialog = newAlertDialog(args), tag = "asdf")
                ?.show(true, true)
        } else {
            // Each team's role data is sorted with ChampionRoleData's own compareTo, giving one
            // ordered list per team.
            val answer = mutableListOf<List<ChampionRoleData>>()

            for (i in all2.indices) {
                val data = all2[i]

                val list = ArrayList<ChampionRoleData>(data.values)

                list.sortWith(Comparator { lhs: ChampionRoleData, rhs: ChampionRoleData ->
                    lhs.compareTo(rhs)
                })

                answer.add(list)
            }

            // The launch is tied to the fragment's lifecycle scope, so the analysis is cancelled
            // if the fragment is destroyed.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                fragment.analyzeCompositions(answer)
            }
        }
    }
}
