/*
 * Routes one callback argument by kind: 0 posts a NewsLoadTask built from a WebsiteAdapterLoader
 * to the UI thread, 1 reloads news, and any other kind passes an ItemListAdapter to
 * onLocaleSelected.
 */
package com.dormetec.fenteria.news

import ui.ItemListAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader

class NewsActionHandler(val fragment: NewsFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {

        when (kind) {
            0 -> {
                val backgroundLoader = p1 as WebsiteAdapterLoader
                fragment.postToUiThread(NewsLoadTask(backgroundLoader, fragment))
            }

            1 -> {
                fragment.loadNews(isReloadAction = true)
            }

            else -> {
                NewsFragment.onLocaleSelected(fragment, p1 as ItemListAdapter)
            }
        }
    }
}
