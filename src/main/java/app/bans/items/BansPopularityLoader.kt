/*
 * A callback for a BansByPopularityFragment, chosen by kind. Kind 0 starts a refresh, kind 1
 * renders the loaded champion stats or the adapter's error, and any other kind shows the spinner
 * and registers the fragment as a load listener.
 */
package app.bans.items

import com.dormetec.fenteria.bans.BansByPopularityFragment
import com.dormetec.fenteria.view.LoadingView

class BansPopularityLoader(
    private val fragment: BansByPopularityFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.refresh(false)
            // Rendering is skipped when the view binding is gone.
            1 -> if (fragment.hasBinding()) {
                val webAdapter = fragment.webAdapter
                if (webAdapter.error == -1) {
                    LoadingView.applyAnimationQuality(fragment.requireBinding().loadingView, 3)
                    val adapter = fragment.adapter
                    // There is one row per raw stats record, followed by a single SpacerItem, so
                    // an empty result still submits one row.
                    val items: List<Any> = fragment.webAdapter.championStatRaws.map { ChampionStatsItem(it) } + SpacerItem
                    adapter.differ.submitList(items, adapter, null)
                } else {
                    fragment.requireBinding().loadingView.showErrorByCode(fragment.webAdapter.error)
                }
            }
            else -> {
                fragment.requireBinding().loadingView.showLoading()
                fragment.webAdapter.addOnLoadedListener(fragment)
            }
        }
    }
}
