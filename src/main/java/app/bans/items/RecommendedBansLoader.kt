/*
 * A callback for a RecommendedBansFragment, chosen by kind. Kind 0 calls loadBans(false), kind 1
 * shows the spinner and subscribes the fragment to its webAdapter, and any other kind renders the
 * webAdapter's result or error.
 */
package app.bans.items

import com.dormetec.fenteria.bans.RecommendedBansFragment
import com.dormetec.fenteria.scrape.obj.BanList
import com.dormetec.fenteria.view.LoadingView

class RecommendedBansLoader(
    private val fragment: RecommendedBansFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.loadBans(false)
            1 -> with(fragment) {
                requireBinding().loadingView.showLoading()
                webAdapter.addOnLoadedListener(this)
            }
            else -> if (fragment.hasBinding()) {
                val webAdapter = fragment.webAdapter
                if (webAdapter.error == -1) {
                    LoadingView.applyAnimationQuality(fragment.requireBinding().loadingView, 3)
                    // The swipe-refresh indicator is stopped here on success, and below on error.
                    fragment.requireBinding().swipeRefresh.isRefreshing = false
                    // Ban lists from the highest tier down.
                    val banLists = (fragment.webAdapter.data as Collection<BanList>).sortedByDescending { it.tier }
                    val adapter = fragment.adapter
                    // The adapter keeps the sorted lists as well as the flattened rows submitted
                    // below.
                    adapter.items = banLists
                    // Each ban list: a header, its bans, then a closing row; one final row at the end
                    val items = ArrayList<Any>()
                    for (banList in banLists) {
                        items.add(HeaderItem(banList))
                        for (banStats in banList.bans) {
                            items.add(BanItem(banStats))
                        }
                        items.add(CompositionData)
                    }
                    items.add(LabelRow)
                    adapter.differ.submitList(items, adapter, null)
                } else {
                    fragment.requireBinding().swipeRefresh.isRefreshing = false
                    fragment.requireBinding().loadingView.showErrorByCode(fragment.webAdapter.error)
                }
            }
        }
    }
}
