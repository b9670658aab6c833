package app.fenteria.observers

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.composition.RoleChampionAdapter
import app.composition.RoleIndex
import app.dialogs.ArgsFragment
import app.ui.binding.CompositionBinding
import app.ui3.EmptyResult
import app.ui3.ErrorState
import app.ui3.LoadingState
import app.ui3.Result2
import app.ui3.ValueResult
import app.ui3.describeError
import com.dormetec.fenteria.R
import com.dormetec.fenteria.lol_composition.AnalyzeCompositionClickListener
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import com.dormetec.fenteria.mainactivity.MainActivity
import compositionui.CompositionOptions

/**
 * ViewStateObserver's team composition case (any observerType outside 0..7), split out of it so
 * that it compiles with the composition builder: the role index's state for DrameDexFragment, the
 * adapter being a Context.
 */
class CompositionStateObserver(
    val fragment: Fragment,
    val adapter: Any?,
    val observerType: Int
) : Observer<Result2> {

    override fun onChanged(v: Result2) {
        when (observerType) {
            else -> {
                // Any observerType outside 0..7 lands here. The fragment must be a
                // DrameDexFragment, and the adapter must be a Context on the value path.
                val state = v as Result2
                when (state) {
                    is EmptyResult -> {}
                    is LoadingState -> {}
                    is ValueResult -> {
                        val fragment = fragment as DrameDexFragment
                        // roleIndex is stored even when the fragment is not attached. The view
                        // work below needs the fragment attached.
                        fragment.roleIndex = state.value as RoleIndex
                        if (fragment.isAdded) {
                            fragment.animationStopped = true
                            val activity = fragment.mainActivity
                            if (activity != null) {
                                activity.binding.appBar.setExpanded(true)
                            }
                            fragment.binding.placeholder.animate().withEndAction(CompositionPlaceholderEnd(fragment)).alpha(0f)
                            fragment.setMenuItemsEnabled(fragment.roleIndex != null)
                            // the composition menu is made once the animation has stopped (CompositionMenuHandler)
                            activity?.getToolbar()?.invalidateMenu()
                            fragment.contentController.show(true)
                            val options = CompositionOptions(5)
                            // toMutableList builds a new list, so adding or removing entries in
                            // the adapter leaves championLibrary.champions unchanged.
                            val champions = fragment.championLibrary.getChampions().toMutableList()
                            val context = adapter as Context
                            val dataSource = RoleChampionAdapter(context, fragment, options, champions)
                            dataSource.itemLayoutRes = R.layout.role_champion_item
                            fragment.dataSource = dataSource
                            // The layout manager is set before the adapter.
                            fragment.binding.recyclerView.setLayoutManager(LinearLayoutManager(context))
                            fragment.binding.recyclerView.setAdapter(fragment.dataSource)
                            fragment.binding.analyzeButton.setOnClickListener(
                                AnalyzeCompositionClickListener(fragment, context))
                            // The initial composition is applied once and then cleared, so later
                            // values do not apply it again.
                            val initialComposition = fragment.initialComposition
                            if (initialComposition != null) {
                                fragment.populateComposition(initialComposition)
                                fragment.initialComposition = null
                            }
                        }
                    }
                    is ErrorState -> {
                        val fragment = fragment as DrameDexFragment
                        val ex = state.error
                        // The error is logged even when detached. The menu reset and the dialog
                        // happen only while the fragment is attached.
                        Log.e("com.dormetec.fenteria.lol_composition.DrameDexFragment", "", ex)
                        if (fragment.isAdded) {
                            (fragment.requireActivity() as MainActivity).selectFirstMenuItem()
                            val bundle = Bundle().apply {
                                putCharSequence("message", describeError(fragment.requireContext(), ex))
                            }
                            // The error dialog is added under the tag "ERR" with the described
                            // message.
                            ArgsFragment().apply { arguments = bundle }.show(fragment.parentFragmentManager, "ERR")
                        }
                    }
                }
            }
        }
    }
}

/** DispatchRunnable's case 27, split out with it: the end of the placeholder's fade. */
class CompositionPlaceholderEnd(val target: Any) : Runnable {
    override fun run() {
                val fragment = this.target as DrameDexFragment
                if (fragment.hasBinding()) {
                    (fragment.requireBinding() as CompositionBinding).loadingView.visibility = View.GONE
                }
    }
}
