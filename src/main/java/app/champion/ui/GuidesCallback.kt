/*
 * A single callback whose action depends on kind. With 0 it applies a sort choice from the filter
 * sheet to the guides list; with any other value it attaches a click listener that opens the guide
 * to a row's content view. The argument is cast to whatever type that kind expects.
 */
package app.champion.ui

import app.ui.binding.GuideDigestItemBinding
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.GuidesFragment
import app.functions.OneArgFunction

class GuidesCallback(
        val fragment: GuidesFragment,
    val kind: Int
) : OneArgFunction {

    override fun apply2(any: Any?): Any {
        when(kind) {
            0 -> filter2(any as menu.MenuItemInfo)
            else -> url(any as GuideDigestItemBinding)
        }
        return Unit
    }

    private fun filter2(adapterMenuItem: menu.MenuItemInfo) {
        when (adapterMenuItem.id) {
            // Ids other than the two sort options are ignored.
            R.id.filter_newest_first -> fragment.setSortOrder(0)
            R.id.sort_by_rating -> fragment.setSortOrder(1)
        }
    }

    private fun url(binding: GuideDigestItemBinding) {
        val clickListener = GuidesClickListener(fragment, 1)
        binding.content.setOnClickListener(clickListener)
    }
}
