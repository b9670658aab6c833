package offline

import android.view.View
import app.composition.OfflineItemAdapter
import com.dormetec.fenteria.offline.OfflineDownloadFragment

/** A running download's cancel button: 1 the basic builds, 2 the full builds, 0 the skin images. */
class ToggleListener(val fragment: OfflineDownloadFragment, val adapter: OfflineItemAdapter, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> fragment.viewModel.basicBuildsJob?.cancel()
            2 -> fragment.viewModel.fullBuildsJob?.cancel()
            else -> fragment.viewModel.skinsJob?.cancel()
        }
    }
}
