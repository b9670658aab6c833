/*
 * When a website adapter finishes loading, posts a NewsLoadTask for the fragment onto its UI
 * thread.
 */
package com.dormetec.fenteria.news

import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter

class NewsLoadListener(val fragment: NewsFragment) : OnLoadedListener {
    override fun onLoaded(websiteAdapter: WebsiteAdapter) {
        fragment.postToUiThread(NewsLoadTask(fragment, websiteAdapter))
    }
}
