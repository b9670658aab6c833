package app.champion.ui

import coil.memory.MemoryCache
import coil.request.ImageRequest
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
            0 -> (fragment.parentFragment as ChampionTabbedFragment).requestReload()
            1 -> (fragment.parentFragment as ChampionTabbedFragment).requestReload()
            else -> {
                val token = p0 as ImageRequest.Builder
                token.allowHardware(false)
                val anyLoaded = fragment.championInfo
                // The champion's image name is the placeholder's memory cache key, so the shared
                // element shows the cached list image while this one loads.
                token.placeholderMemoryCacheKey(MemoryCache.Key(anyLoaded.imageName))
            }
        }
    }
}
