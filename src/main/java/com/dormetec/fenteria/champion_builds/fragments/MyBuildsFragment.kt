/*
 * Shows the user's saved builds for the champion of the parent tabbed fragment in a vertical list,
 * with an empty-state view when there are none. The adapter is made in onCreate and the views are
 * bound in onCreateView. onViewCreated configures the list and reads the champion from the parent.
 * loadBuildsFromDisk then reads that champion's builds off the main thread and hands them, sorted
 * by name, to the adapter. Reloads happen after the shared library loads, when a value arrives
 * under "bc_entry" on the previous back stack entry, and when the filter menu is set up.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.champion.ui.Refreshable
import app.champions.ChampionInfo2
import com.dormetec.fenteria.custom_db.CustomUserDataDbHelper
import services.AppServices
import databinding.MyBuildsBinding
import databinding.SingleViewBinding
import app.ui4.SpacingItemDecoration
import app.items.ItemDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import tabs.FilterMenuTab
import com.dormetec.fenteria.R

class MyBuildsFragment : ChampionTabFragment<MyBuildsBinding>(), FilterMenuTab, Refreshable {
    /**
     * Set in onViewCreated from the parent; while it is null, loadBuildsFromDisk does nothing.
     */
    private var champion: ChampionInfo2? = null
    /**
     * Created once in onCreate, so it outlives each view; onDestroyView detaches it from the
     * RecyclerView.
     */
    private lateinit var adapter: MyBuildAdapter
    val itemLibrary: ItemDatabase
    private val customUserDataDbHelper: CustomUserDataDbHelper

    /**
     * Both fields are read from the shared library object when the fragment is constructed, before
     * it is attached.
     */
    init {
        val lib = AppServices.getLibrary()
        itemLibrary = lib.itemLibrary
        customUserDataDbHelper = lib.dbHelper
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = MyBuildAdapter(this, requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val root = inflater.inflate(R.layout.champion_my_builds, container, false)
        // missingId starts as the empty-state ID and switches to the list ID only when the
        // empty-state layout was found but the list was not.
        var missingId = R.id.my_builds_empty
        val emptyLayout = ViewBindings.findChildViewById<View>(root, R.id.my_builds_empty)
        if (emptyLayout != null) {
            // The empty-state layout must be a LinearLayout, or this cast throws
            // ClassCastException.
            val emptyView = SingleViewBinding(emptyLayout as LinearLayout, 4)
            val frame = root as FrameLayout
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.recycler_view)
            if (recyclerView != null) {
                // The FrameLayout root fills two positions, around the empty-state binding, with
                // the list last.
                setBinding(MyBuildsBinding(frame, emptyView, frame, recyclerView))
                return requireBinding().root
            }
            missingId = R.id.recycler_view
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, so it is detached here before the
        // RecyclerView it was set on is destroyed.
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun refresh() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().recyclerView.setHasFixedSize(true)
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(context)
        requireBinding().recyclerView.addItemDecoration(
            SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.champion_tab_list_spacing), true)
        )
        requireBinding().recyclerView.adapter = adapter

        // This hard cast requires the fragment to be a child of ChampionTabbedFragment;
        // setupFilterMenu uses a safe cast instead.
        val champTabFragment = parentFragment as ChampionTabbedFragment
        // The champion must be set before any load, because loadBuildsFromDisk returns early while
        // it is null.
        champion = champTabFragment.championBuilds

        // loadBuildsFromDisk returns without loading until the library reports initialized, so it
        // is handed to the library load as the callback.
        AppServices.getLibrary().loadAllIfNeeded(false) { loadBuildsFromDisk() }

        // Value handed back through the previous back stack entry
        findNavController().previousBackStackEntry?.savedStateHandle
            ?.getLiveData<Any>("bc_entry")
            ?.observe(viewLifecycleOwner) { loadBuildsFromDisk() }

        champTabFragment.onContentReady()
    }

    override fun setupFilterMenu() {
        // Without a tabbed parent or a FAB controller, this returns before the reload and FAB
        // setup below.
        val h = parentFragment as? ChampionTabbedFragment ?: return
        val fab = h.fabController ?: return
        fab.bindToLifecycle(this) { }
        loadBuildsFromDisk()
        // The add icon is set on the FAB, which is then hidden.
        fab.setIconResource(R.drawable.ic_my_build_add)
        fab.hideFab()
    }

    fun loadBuildsFromDisk() {
        val lib = AppServices.getLibrary()
        val currentChampion = champion
        // Both the library and the champion are required; otherwise no coroutine is started and
        // the list keeps its current contents.
        if (!lib.isInitialized() || currentChampion == null) {
            return
        }
        lifecycleScope.launch {
            // runInterruptible on the IO dispatcher keeps the database read off the main thread
            // and lets cancellation of lifecycleScope interrupt it.
            val customBuilds = runInterruptible(Dispatchers.IO) {
                lib.dbHelper.getBuildsForChampion(currentChampion.id)
            }

            withContext(Dispatchers.Main) {
                // lifecycleScope follows the fragment, not its view, so the view can be gone when
                // the read finishes; this check keeps requireBinding from being reached then.
                if (view == null) {
                    return@withContext
                }
                bindView(requireBinding().recyclerView)

                // Sorting by name keeps the order stable across reloads. The whole list is
                // replaced; the adapter's rows follow its builds only through rebuildItems.
                adapter.builds = customBuilds.sortedBy { it.bc.name }
                adapter.rebuildItems()

                val binding = requireBinding()
                // Visibility is written only when it changes: an empty result shows the
                // empty-state view, and a non-empty one sets it to GONE.
                if (customBuilds.isEmpty()) {
                    if (binding.emptyView.root.visibility != View.VISIBLE) {
                        binding.emptyView.root.visibility = View.VISIBLE
                    }
                } else {
                    if (binding.emptyView.root.visibility == View.VISIBLE) {
                        binding.emptyView.root.visibility = View.GONE
                    }
                }
            }
        }
    }
}
