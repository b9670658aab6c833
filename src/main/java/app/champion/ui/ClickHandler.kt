package app.champion.ui

import coil.memory.MemoryCache
import com.dormetec.fenteria.champion_builds.fragments.ChampionHomeFragment
import com.dormetec.fenteria.champion_builds.fragments.ChampionTabbedFragment

class ClickHandler(
        private val fragment: ChampionHomeFragment,
        private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        when (kind) {
            // Kinds 0 and 1 do the same thing. G() must return a ChampionTabbedFragment or the
            // cast throws.
            0 -> (fragment.parentFragment as ChampionTabbedFragment).onHeaderClicked()
            1 -> (fragment.parentFragment as ChampionTabbedFragment).onHeaderClicked()
            else -> {
                val token = p0 as x1.g_2
                token.a(false)
                val anyLoaded = fragment.championInfo
                // A null imageKey sets the key to null instead of keeping an earlier one.
                token.o = anyLoaded.imageKey?.let { MemoryCache.Key(it) }
            }
        }
    }
}
