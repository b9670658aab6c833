package app.ui

import com.dormetec.fenteria.offline.OfflineDownloadFragment

/** Kind 22: the offline download screen's libraries are loaded: its rows and the data size show. */
class FragmentCallback(val fragment: OfflineDownloadFragment, val kind: Int) : Runnable {
    override fun run() {
        if (!fragment.hasBinding()) return
        fragment.requireBinding().progressBar.visibility = android.view.View.GONE
        fragment.adapter.refreshItems()
        fragment.viewModel.refreshCacheSize()
    }
}
