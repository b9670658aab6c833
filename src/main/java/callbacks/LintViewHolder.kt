package callbacks

import androidx.recyclerview.widget.DiffUtil
import app.dravonia.ui.ListItem
import app.functions.OneArgFunction
import app.tft.traits.TraitDiffCallback
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.ValueResult
import com.dormetec.fenteria.one_tricks.DravoNiaFragment

/**
 * Runs once the static data is loaded (AppServices.request). Kind 25: the one-trick players page
 * shows its view model's rows (a diff against the rows on screen), loading and errors, reloads on
 * a pull or the error's retry, and loads the champion's matches.
 */
class LintViewHolder(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            25 -> {
                val fragment = target as DravoNiaFragment
                // The view may be gone by the time the data is loaded.
                if (fragment.view == null) return
                val binding = fragment.requireBinding()
                val viewModel = fragment.viewModel
                binding.swipeRefreshLayout.setOnRefreshListener { viewModel.load(fragment.championInfo, false, true) }
                binding.loadingView.setOnRefreshClickListener(OneArgFunction { viewModel.load(fragment.championInfo, false, true) })
                viewModel.state.observe(fragment.viewLifecycleOwner) { result ->
                    when (result) {
                        is LoadingState -> if (!binding.swipeRefreshLayout.isRefreshing) binding.loadingView.showLoading()
                        is ValueResult -> {
                            binding.swipeRefreshLayout.isRefreshing = false
                            binding.loadingView.hide()
                            @Suppress("UNCHECKED_CAST")
                            val rows = result.value as List<ListItem>
                            val adapter = fragment.adapter
                            val diff = DiffUtil.calculateDiff(TraitDiffCallback(5, rows, adapter.items))
                            adapter.items = rows
                            diff.dispatchUpdatesTo(adapter)
                        }
                        is ErrorState -> {
                            binding.swipeRefreshLayout.isRefreshing = false
                            binding.loadingView.showError(result.error)
                        }
                        else -> {}
                    }
                }
                viewModel.load(fragment.championInfo, false, false)
            }
        }
    }
}
