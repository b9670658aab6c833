/*
 * Turns each Int passed to n into a loading update on the state holder. It uses the shared counter
 * and the fixed stage for nonzero values.
 */
package offline

import app.ui3.StateHolder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.offline.OfflineDownloadViewModel
import j9.c_2
import kotlin.jvm.internal.Ref

class OfflineResultCallback(
        private val state: StateHolder,
        private val viewModel: OfflineDownloadViewModel,
        private val counter: Ref.IntRef,
        private val stage: Int): c_2<Int> {

    override suspend fun n(v: Int) {
        when (v) {
            // Zero shows plain loading. Any other value reads counter.element at call time, so the
            // current count is used.
            0 -> state.showLoading(viewModel.getResourceString(R.string.loading))
            else -> state.setLoading(counter.element, stage, viewModel.getResourceString(R.string.loading))
        }
    }
}
