/*
 * Shows a scrolling list for one champion, chosen by the championId navigation argument. The
 * adapter is built once in onCreate, so it outlives any recreation of the view. onCreateView
 * inflates the layout and binds its four child views by hand. onViewCreated then looks up the
 * champion, titles the toolbar and wires the list. The binding must be set in onCreateView before
 * later callbacks call requireBinding, and the fast scroller attached in onViewCreated is detached
 * again in onDestroyView.
 */
package com.dormetec.fenteria.one_tricks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import binding.OneTricksBinding
import callbacks.LintViewHolder
import app.champions.ChampionInfo2
import app.champions.ChampionRepository
import com.dormetec.fenteria.R
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.view.FastScroller
import com.dormetec.fenteria.view.LoadingView
import dagger.hilt.android.AndroidEntryPoint
import app.ui4.SpacingItemDecoration
import app.items.ItemDatabase
import javax.inject.Inject
import dravonia.BuildActionCallbacks
import app.dravonia.ui.DravoNiaAdapter
import app.dravonia.ui.DravoNiaFragmentArgs
import services.AppServices
import app.build.SummonerSpellCache
import app.util3.MathUtils

@AndroidEntryPoint
class DravoNiaFragment: Hilt_DravoNiaFragment<OneTricksBinding>() {
    /**
     * Kept across view recreation, so each new RecyclerView is given this same adapter instance.
     */
    lateinit var adapter: DravoNiaAdapter
    @Inject lateinit var championLibrary: ChampionRepository
    @Inject lateinit var summonerSpellCache: SummonerSpellCache
    @Inject lateinit var itemDatabase: ItemDatabase
    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var championInfo: ChampionInfo2
    // The names the list calls the injected libraries by.
    val summonerLibrary get() = summonerSpellCache
    val itemLibrary get() = itemDatabase
    /**
     * Read lazily from the fragment arguments; championId picks both the adapter's content and the
     * champion looked up in onViewCreated.
     */
    private val navArgs2 by navArgs<DravoNiaFragmentArgs>()
    val viewModel: BuildActionCallbacks by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the fragment to be attached, both for requireContext and for the arguments that
        // navArgs2 reads.
        adapter = DravoNiaAdapter(this, requireContext(), navArgs2.championId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_one_tricks, container, false)
        // Look up every required child view; the id of the first missing one is reported.
        var missingId = R.id.fast_scroller
        val fastScroller = ViewBindings.findChildViewById<FastScroller>(root, missingId)
        if (fastScroller != null) {
            missingId = R.id.loading_view
            val loadingView = ViewBindings.findChildViewById<LoadingView>(root, missingId)
            if (loadingView != null) {
                missingId = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
                if (recyclerView != null) {
                    missingId = R.id.swipe_refresh_layout
                    val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, missingId)
                    if (swipeRefreshLayout != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        setBinding(OneTricksBinding(root as ConstraintLayout, fastScroller, loadingView,
                                recyclerView, swipeRefreshLayout))
                        return requireBinding().root
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, which makes the message identify
        // the exact view.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Detached before super.onDestroyView, while the binding can still be read.
        requireBinding().fastScroller.detachFromRecyclerView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalArgumentException if the repository has no champion for the id.
        championInfo = requireNotNull(championLibrary.getChampionById(navArgs2.championId))
        val ci = championInfo

        MathUtils.setupToolbar(this, ci.name, true, scrollFlags = 21)
        (requireActivity() as MainActivity).getToolbar().subtitle = getString(R.string.one_tricks)
        with(requireBinding()) {
            fastScroller.attachToRecyclerView(recyclerView)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // Tells the list that its own size does not change when the adapter's contents change.
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            // Each view gets a fresh RecyclerView, so the decoration is added once per view and
            // does not stack.
            recyclerView.addItemDecoration(SpacingItemDecoration(
                    recyclerView.resources.getDimensionPixelSize(R.dimen.recycler_item_spacing), true))
        }
        AppServices.getInstance().request(false, LintViewHolder(this, 25))
    }
}
