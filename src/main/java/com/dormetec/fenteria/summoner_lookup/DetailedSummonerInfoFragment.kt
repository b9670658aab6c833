/*
 * Displays one summoner's profile header (champion splash background, profile icon, name and
 * level) in a RecyclerView. newInstance packs an account id and region name into the arguments,
 * onCreateView reads them back, and onViewCreated sets up the list and calls loadSummonerInfo once
 * the DataRepository is ready or when the user refreshes. The load goes through a
 * WebsiteAdapterLoader backed by the shared disk cache. On success its SummonerInfo becomes a
 * header Item in the adapter; otherwise the list is hidden and the error status is shown.
 */
package com.dormetec.fenteria.summoner_lookup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.core.ViewIds
import app.common.core.library.DataRepository
import app.common.core.ui.base.BaseFragment
import app.common.core.util.ImageUrls
import app.common.core.util.RefreshUiController
import b.u.a.ea
import b.u.a.fa
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.WebsiteAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summoner_lookup.website_adapter.SummonerInfoWebAdapter
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

// Shows details about a summoner.
class DetailedSummonerInfoFragment : BaseFragment() {
    private val libraryManager = DataRepository.getInstance()
    /**
     * Used while binding to turn the summoner's first champion mastery into a champion whose key
     * picks the background splash.
     */
    private val championLibrary = libraryManager.championRepository

    private var accountId = ""
    private lateinit var region: Region

    private lateinit var adapter: DetailedSummonerInfoAdapter
    private lateinit var refreshUiController: RefreshUiController

    /**
     * Holds the current load, if any. It is replaced on each reload and cleared in onDestroyView.
     */
    private var loader: WebsiteAdapterLoader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created once per fragment instance, so it outlives view re-creation and
        // is simply re-attached in onViewCreated.
        adapter = DetailedSummonerInfoAdapter(checkNotNull(context))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_detailed_summoner_info, container, false)

        val arguments = checkNotNull(arguments)
        accountId = arguments.getString(ARG_ACCOUNT_ID, "")
        // The region travels as its enum name (see newInstance). The arguments must come from
        // newInstance, because a missing or unknown name makes valueOf throw here.
        region = Region.valueOf(arguments.getString(ARG_REGION, null))

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val c = checkNotNull(context)

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setHasFixedSize(true)

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(c, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        // Both this refresh callback and the runWhenReady callback below can fire later, so each
        // checks that the fragment still has a view before touching it.
        refreshUiController = RefreshUiController(view) {
            if (this.view != null) {
                loadSummonerInfo()
            }
        }
        refreshUiController.setLoading(false)

        DataRepository.getInstance().runWhenReady {
            if (this.view != null) {
                loadSummonerInfo()
            }
        }
    }

    private fun loadSummonerInfo() {
        // Cancels any earlier loader before a new one replaces the reference, so a refresh does
        // not leave the previous request attached to this fragment.
        loader?.cancel()
        // Makes the list visible again, because the error branch below sets it to GONE.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE

        val cacheKey = SummonerLookupUtils.getCacheKey(accountId, region.name)

        val primary = DataRepository.getInstance().diskCache
        val primaryUrl = ImageUrls.getSummonerInfoUrl(accountId, region, false)

        loader = WebsiteAdapterLoader()
        loader!!.apply {
            setForceRefresh(false)
            setDiskCache(primary)
            addAdapter(SummonerInfoWebAdapter(), primaryUrl, cacheKey, 1000L, true)

            setOnLoadedListener(object : OnLoadedListener {
                override fun onLoaded(adapter: WebsiteAdapter<Any>) {
                    // The listener's work moves to the UI thread because it changes views.
                    runOnUiThread {
                        // -1 marks a successful load
                        if (adapter.getStatus() == -1) {
                            if (adapter is SummonerInfoWebAdapter) {
                                adapter.getSummonerInfo()?.let {
                                    showSummonerInfo(it)
                                }
                            }
                        } else {
                            // On failure the list is hidden and the status code goes to the
                            // refresh controller for display.
                            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
                            refreshUiController.showError(adapter.getStatus())
                        }
                    }
                }
            })
            load()
        }
    }

    private fun showSummonerInfo(summonerInfo: SummonerInfo) {
        // The header always uses order 0, giving it sort key "0-1".
        adapter.addItem(Item(Item.TYPE_HEADER, 0, summonerInfo))
    }

    override fun onDestroyView() {
        loader?.cancel()
        loader = null
        super.onDestroyView()
    }

    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val backgroundImage: ImageView = itemView.findViewById(R.id.backgroundImage)
        val summonerIcon: ImageView = itemView.findViewById(R.id.summonerIcon)
        val summonerName: TextView = itemView.findViewById(R.id.summonerName)
        val level: TextView = itemView.findViewById(R.id.level)
    }

    private class Item(val type: Int, private val order: Int, val o: Any) {
        /**
         * Builds the key from order first, then type. For example, order 0 and TYPE_HEADER (1)
         * give "0-1", and the list comparator orders items by these strings.
         */
        val sortKey get() = "$order-$type"

        companion object {
            const val TYPE_HEADER = 1
        }
    }

    private inner class DetailedSummonerInfoAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater = LayoutInflater.from(context)

        private val items = ea(Item::class.java, object : fa<Item?>(this) {
            override fun compare(a: Item?, b: Item?): Int {
                // A null first argument returns -1 before the second is checked, so two nulls also
                // compare as -1.
                if (a == null) return -1
                if (b == null) return 1
                return a.sortKey.compareTo(b.sortKey)
            }

            override fun b(a: Item?, b: Item?): Boolean {
                // This override treats two items as matching when their sort keys are equal.
                return a?.sortKey.equals(b?.sortKey, ignoreCase = false)
            }

            override fun a(a: Item?, b: Item?): Boolean {
                // This override treats two items as matching when their payloads are equal.
                return a?.o == b?.o
            }
        })

        fun addItem(item: Item) {
            items.a(item)
        }

        /**
         * TYPE_HEADER is the only supported type, so every holder is a HeaderViewHolder and any
         * other view type throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (viewType) {
                Item.TYPE_HEADER -> {
                    inflater.inflate(R.layout.detailed_summoner_info_header_item, parent, false)
                }
                else -> {
                    throw RuntimeException("Unsupported view type: $viewType")
                }
            }
            return HeaderViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.h
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val payload = items.a(position).o

            when (getItemViewType(position)) {
                Item.TYPE_HEADER -> {
                    viewHolder as HeaderViewHolder
                    payload as SummonerInfo

                    // A null mastery list is treated as empty, which leads to the no-background
                    // branch.
                    val favorites = payload.getChampionMasteries().orEmpty()

                    // Only the first mastery entry is used. If it is absent, or its id is not
                    // found in the champion library, the background is cleared instead.
                    val champion = favorites.firstOrNull()?.let { championLibrary.getChampion(it.getChampionId()) }
                    if (champion != null) {
                        val championSplashUrl = ImageUrls.getChampionSplashUrl(champion.key, 0)
                        Picasso.with(context).load(championSplashUrl).into(viewHolder.backgroundImage, null)
                    } else {
                        // Clearing the drawable keeps a recycled holder from showing an earlier
                        // splash.
                        viewHolder.backgroundImage.setImageDrawable(null)
                    }

                    // The icon URL is built from the library version string with ".1" appended,
                    // plus the summoner's profile icon id.
                    val summonerIconUrl = ImageUrls.getSummonerIconUrl(libraryManager.getVersion().toString() + ".1",
                            payload.getProfileIconId())

                    Picasso.with(context).load(summonerIconUrl).into(viewHolder.summonerIcon, object : Callback {
                        override fun onSuccess() {

                        }

                        // If the icon fails to load, the request is retried once with profile icon
                        // id 0 and the same version string.
                        override fun onError() {
                            Picasso.with(context)
                                    .load(ImageUrls.getSummonerIconUrl(libraryManager.getVersion().toString() + ".1", 0))
                                    .into(viewHolder.summonerIcon, null)
                        }
                    })

                    viewHolder.summonerName.text = payload.getName()
                    viewHolder.level.text = payload.getSummonerLevel().toString()
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The view type comes straight from the stored Item, which ties onCreateViewHolder's
            // switch to Item.type.
            return items.a(position).type
        }
    }

    companion object {
        val TAG: String? = DetailedSummonerInfoFragment::class.java.canonicalName

        private const val ARG_ACCOUNT_ID = "arg_account_id"
        private const val ARG_REGION = "arg_region"

        /**
         * Stores the region as its name so that onCreateView can restore it with Region.valueOf.
         */
        fun newInstance(accountId: String, region: Region): Fragment {
            val fragment = DetailedSummonerInfoFragment()
            val bundle = Bundle()
            bundle.putString(ARG_ACCOUNT_ID, accountId)
            bundle.putString(ARG_REGION, region.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
