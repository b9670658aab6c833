package builds

import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.OpGgBuildFragment

/**
 * Fills the OP.GG build page's list from its build: a section for the summoner spells, the skill
 * orders, the runes and each item set (starting, core, boots, other items), in that order.
 */
class OpGgBuildLoader(private val fragment: OpGgBuildFragment) : Runnable {
    override fun run() {
        val build = fragment.build
        fragment.addBuildItems(R.string.opgg_summoner_spells, R.layout.opgg_row_spells, build.overview?.sums)
        fragment.addBuildItems(R.string.opgg_skill_order, R.layout.opgg_row_skills, build.skills)
        fragment.addBuildItems(R.string.opgg_runes, R.layout.opgg_row_perks, build.perks)
        fragment.addBuildItems(R.string.opgg_starting_items, R.layout.opgg_row_items, build.items?.starting)
        fragment.addBuildItems(R.string.opgg_core_items, R.layout.opgg_row_items, build.items?.core)
        fragment.addBuildItems(R.string.opgg_boots, R.layout.opgg_row_items, build.items?.boots)
        fragment.addBuildItems(R.string.opgg_items, R.layout.opgg_row_items, build.items?.items)
        fragment.adapter.notifyDataSetChanged()
    }
}
