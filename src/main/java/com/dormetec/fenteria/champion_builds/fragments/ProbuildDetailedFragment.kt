/*
 * Shows the details of one pro build in a RecyclerView: a profile header, then one row per player
 * with champion, summoner spells, KDA and items. newInstance puts the build's href and player name
 * into the arguments, and onViewCreated reads them back. onViewCreated also builds DetailAdapter,
 * the two scrape adapters and the loading helper, and registers a data callback with
 * DataRepository. loadDetails attaches the pro and game loaded listeners, then runs a
 * LoadBuildRunnable on a new thread; onDestroy flags and interrupts that thread if it is still
 * alive. The repositories taken at construction serve the champion, spell and item lookups made
 * while binding rows.
 */
package com.dormetec.fenteria.champion_builds.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList

import app.core.main.base.fragment.BaseFragment
import app.core.main.builds.listeners.ChampionClickListener
import app.core.main.builds.listeners.DataLoadedCallback
import app.core.main.builds.listeners.GameLoadedListener
import app.core.main.builds.listeners.ItemClickListener
import app.core.main.builds.listeners.ItemListCallback
import app.core.main.builds.listeners.LoadBuildRunnable
import app.core.main.builds.listeners.ProLoadedListener
import app.core.main.builds.listeners.WebsiteLoadingCallback
import app.core.main.data.ChampionInfo
import app.core.main.data.ChampionRepository
import app.core.main.data.DataRepository
import app.core.main.data.ItemRepository
import app.core.main.data.SpellRepository
import app.ui3.DensityUtils
import app.core.main.util.ImageLoader
import app.core.main.util.WebsiteLoadingHelper
import c.j.a.C

import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.scrape.OnLoadedListener
import com.dormetec.fenteria.scrape.ProbuildsAdapter
import com.dormetec.fenteria.scrape.ProbuildsGameAdapter
import com.dormetec.fenteria.scrape.ProbuildsProAdapter

import kotlinx.android.synthetic.main.fragment_probuild_detailed.*

class ProbuildDetailedFragment : BaseFragment() {

    private lateinit var proAdapter: ProbuildsProAdapter
    lateinit var gameAdapter: ProbuildsGameAdapter
    // Holds only the most recent thread started by loadDetails, so onDestroy can interrupt that
    // one.
    private var loadThread: Thread? = null
    // Public so code holding a reference to this fragment can read it; onDestroy sets it to true
    // and loadDetails resets it to false.
    var loadCancelled: Boolean = false
    lateinit var adapter: DetailAdapter
    lateinit var websiteLoadingHelper: WebsiteLoadingHelper
    // Copied from the arguments in onViewCreated and kept so retryLoadIfEmpty can repeat the load
    // without the Bundle.
    var href: String? = null
    var playerName: String? = null
    // Each listener object is created once per fragment, and loadDetails hands it to its adapter
    // again on every call.
    private val proLoadedListener: OnLoadedListener = ProLoadedListener(this)
    private val gameLoadedListener: OnLoadedListener = GameLoadedListener(this)
    private val championRepository: ChampionRepository
    private val spellRepository: SpellRepository
    private val itemRepository: ItemRepository


    // Runs at construction, before any view exists, so DataRepository.getInstance must already be
    // usable when the fragment is instantiated.
    init {
        val dataRepository = DataRepository.getInstance()
        championRepository = dataRepository.championRepository
        spellRepository = dataRepository.spellRepository
        itemRepository = dataRepository.itemRepository
    }

    // Type holds the layout resource id of the row, which doubles as the RecyclerView view type;
    // data holds the object bound to that layout.
    class AdapterItem(var type: Int, var data: Any)

    // Looks up every child view once when the holder is created, so binding only sets content; the
    // array sizes cap how many spells and items a row can show.
    private class PlayerRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val championIcon: ImageView
        val summonerSpells: Array<ImageView>
        val playerName: TextView
        val kda: TextView
        val items: Array<ImageView>
        val teamIndicator: View

        init {
            championIcon = itemView.findViewById(R.id.champion_icon)
            summonerSpells = arrayOf(
                itemView.findViewById(R.id.sum1),
                itemView.findViewById(R.id.sum2)
            )
            playerName = itemView.findViewById(R.id.player_name)
            kda = itemView.findViewById(R.id.kda)
            items = arrayOf(
                itemView.findViewById(R.id.item1),
                itemView.findViewById(R.id.item2),
                itemView.findViewById(R.id.item3),
                itemView.findViewById(R.id.item4),
                itemView.findViewById(R.id.item5),
                itemView.findViewById(R.id.item6),
                itemView.findViewById(R.id.item7)
            )
            teamIndicator = itemView.findViewById(R.id.team_indicator)
        }
    }

    private class ProProfileHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val profileImage: ImageView
        val nickname: TextView
        val realName: TextView
        val teamName: TextView
        val position: TextView

        init {
            profileImage = itemView.findViewById(R.id.profile_pic)
            nickname = itemView.findViewById(R.id.nickname)
            realName = itemView.findViewById(R.id.realname)
            teamName = itemView.findViewById(R.id.teamname)
            position = itemView.findViewById(R.id.position)
        }
    }

    // Inflates the layout into rootView, inherited from BaseFragment, and returns that same view.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_probuild_detailed, container, false)
        return rootView
    }

    // Only a thread that is still alive is flagged and interrupted; a finished or never-started
    // thread is left alone.
    override fun onDestroy() {
        super.onDestroy()

        if (loadThread != null && loadThread!!.isAlive) {
            loadCancelled = true
            loadThread!!.interrupt()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws instead of continuing, because the adapter and layout manager below both need a
        // non-null context.
        val context = getContext()?:throw RuntimeException("Context is null in onViewCreated")
        val arguments = getArguments()?:throw RuntimeException("Arguments is null")
        // Uses the same keys that newInstance writes; getString yields null if a key is absent,
        // and both fields are nullable for that reason.
        href = arguments.getString("href")
        playerName = arguments.getString("player_name")

        (getActivity() as MainActivity).setActionBarTitle(R.string.game_details, true)

        // Setup does not start a load; loadDetails has to be called separately.
        adapter = DetailAdapter(context)

        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = LinearLayoutManager(context, OrientationHelper.VERTICAL, false)
        recyclerView.adapter = adapter
        proAdapter = ProbuildsProAdapter()
        gameAdapter = ProbuildsGameAdapter()

        // The helper wraps the view with id content and reports through a WebsiteLoadingCallback
        // that holds this fragment.
        websiteLoadingHelper = WebsiteLoadingHelper(findViewById(R.id.content), WebsiteLoadingCallback(this))

        val dataLoadedCallback = DataLoadedCallback(this)
        // Registers with the shared DataRepository singleton, so the callback is reachable from
        // outside this fragment's lifecycle.
        DataRepository.getInstance().addCallback(dataLoadedCallback)

    }

    companion object {
        private val TAG = "ProbuildDetailedFragment"

        /**
         * Carries only href and playerName across; everything else is loaded again later from
         * those two strings.
         */
        fun newInstance(digest: ProbuildsAdapter.BuildDigest): Fragment {
            val f = ProbuildDetailedFragment()
            val args = Bundle()
            args.putString("href", digest.href)
            args.putString("player_name", digest.playerName)
            f.setArguments(args)
            return f
        }
    }

    // An inner class, so it reads the fragment's proAdapter and repositories directly, and
    // getString resolves through the fragment.
    inner class DetailAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items: SortedList<AdapterItem>
        private val inflater: LayoutInflater
        private val redColor: Int
        private val blueColor: Int
        private val itemClickListener: View.OnClickListener
        /**
         * Zero means not yet measured; the first player row bound sets it, and nothing resets it
         * afterwards.
         */
        private var nameWidth: Int = 0

        init {
            // Keeps rows in the order set by ItemListCallback, which gets this adapter for both
            // its arguments; position lookups below follow that sorted order.
            items = SortedList(
                AdapterItem::class.java, ItemListCallback(this, this)
            )
            inflater = LayoutInflater.from(context)
            redColor = ContextCompat.getColor(context, R.color.style_red)
            blueColor = ContextCompat.getColor(context, R.color.style_blue)
            itemClickListener = ItemClickListener(this)
        }


        override fun getItemCount(): Int {
            return this.items.size()
        }

        override fun getItemViewType(position: Int): Int {
            // Returns the layout id, so onCreateViewHolder can inflate the type value directly.
            return this.items.get(position).type
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): RecyclerView.ViewHolder {
            // Inflation happens before the when check, so an unknown type is inflated and then
            // rejected by the exception below.
            val v = inflater.inflate(type, viewGroup, false)

            when (type) {
                R.layout.pro_profile_item -> return ProProfileHolder(v)
                R.layout.pro_player_row_item -> return PlayerRowHolder(v)
            }

            throw RuntimeException("Unsupported viewType: $type")
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val item = items.get(position)

            when (item.type) {
                R.layout.pro_profile_item -> {
                    val h = viewHolder as ProProfileHolder
                    val proProfile = item.data as ProbuildsProAdapter.ProProfile
                    h.nickname.text = proProfile.nickName
                    // Empty and null names are treated alike: the view is set to GONE, so it takes
                    // no space in the header.
                    if (proProfile.realName != null && proProfile.realName.isNotEmpty()) {
                        h.realName.visibility = View.VISIBLE
                        h.realName.text = proProfile.realName
                    } else {
                        h.realName.visibility = View.GONE
                    }
                    if (proProfile.teamName != null && proProfile.teamName.isNotEmpty()) {
                        h.teamName.visibility = View.VISIBLE
                        h.teamName.text = proProfile.teamName
                    } else {
                        h.teamName.visibility = View.GONE
                    }
                    // Only a null position hides the field; otherwise the name of the position
                    // value is shown.
                    if (proProfile.position == null) {
                        h.position.visibility = View.GONE
                    } else {
                        h.position.visibility = View.VISIBLE
                        h.position.text = proProfile.position.name
                    }

                    // The picture URL is read from proAdapter.profile, not from the ProProfile
                    // bound to this row.
                    val profile = proAdapter.profile
                    // 100 dp is converted to pixels for the current screen density, and the same
                    // value is used for both width and height.
                    val profileImgSize = DensityUtils.dpToPx(100.0f).toInt()
                    val request = C.a(context).a(profile.profilePicUrl)
                    request.a(R.drawable.ic_no_champion)
                    request.c.a(profileImgSize, profileImgSize)
                    request.a()
                    request.a(h.profileImage, null)
                }

                R.layout.pro_player_row_item -> {
                    val h = viewHolder as PlayerRowHolder
                    val data = item.data as ProbuildsGameAdapter.PlayerRow

                    // Both branches set a colour because holders are recycled; setting only one
                    // would leave the previous row's background.
                    if (data.isActive) {
                        h.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryLight))
                    } else {
                        h.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark5))
                    }

                    // Team 0 gets the blue indicator, and every other team value gets red.
                    if (data.team == 0) {
                        h.teamIndicator.setBackgroundColor(blueColor)
                    } else {
                        h.teamIndicator.setBackgroundColor(redColor)
                    }

                    var champion: ChampionInfo? = null

                    // The champion key may be a numeric id; fall back to a lookup by key.
                    val id = data.champKey?.toIntOrNull()
                    // For example, a key "103" is first tried as id 103 and, if that finds
                    // nothing, as the key "103"; a key such as "abc" goes straight to the key
                    // lookup.
                    if (id != null) {
                        champion = championRepository.getChampion(id)
                        if (champion == null) {
                            champion = championRepository.getChampionByKey(data.champKey)
                        }
                    } else {
                        champion = championRepository.getChampionByKey(data.champKey)
                    }

                    // On a failed lookup the click listener is cleared, so a recycled icon does
                    // not keep a listener for an earlier champion.
                    if (champion == null) {
                        Log.e(TAG, "Could not find champion with id: ${data.champKey}")
                        h.championIcon.setImageResource(R.drawable.ic_error_white_24dp)
                        h.championIcon.setOnClickListener(null)
                    } else {
                        ImageLoader.loadChampionImage(h.championIcon, champion)
                        h.championIcon.setOnClickListener(ChampionClickListener(this, champion))
                    }

                    // Measure the widest player name once so all rows share the same width.
                    if (nameWidth == 0) {
                        // Uses this holder's TextView as a scratch view, measuring every player
                        // name currently in the list; the text changed here is overwritten by the
                        // real name below.
                        val n = items.size()
                        for (i in 0 until n) {
                            val it = items.get(i)
                            if (it.type == R.layout.pro_player_row_item) {
                                // An UNSPECIFIED spec lets each name measure to its full natural
                                // width without wrapping.
                                val spec = View.MeasureSpec.makeMeasureSpec(
                                    View.MeasureSpec.UNSPECIFIED,
                                    View.MeasureSpec.UNSPECIFIED
                                )
                                val d = it.data as ProbuildsGameAdapter.PlayerRow
                                h.playerName.text = d.ign
                                h.playerName.measure(spec, spec)
                                nameWidth = Math.max(h.playerName.measuredWidth, nameWidth)
                            }
                        }
                    }

                    h.playerName.text = data.ign
                    // Names in rows added after the first measurement are not measured again, so
                    // the minimum width stays the value found then.
                    h.playerName.minWidth = nameWidth

                    // With kills 5, deaths 2 and assists 9, the text becomes "5/2/9 " plus the kda
                    // string, with bold spans over indices 0 to 1, 2 to 3 and 4 to 5, so the
                    // slashes stay normal weight.
                    val b = SpannableStringBuilder()
                    b.append(data.kills.toString())
                    b.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        b.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    b.append("/")
                    var spanStart = b.length
                    b.append(data.deaths.toString())
                    b.setSpan(
                        StyleSpan(Typeface.BOLD),
                        spanStart,
                        b.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    b.append("/")
                    spanStart = b.length
                    b.append(data.assists.toString())
                    b.setSpan(
                        StyleSpan(Typeface.BOLD),
                        spanStart,
                        b.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    b.append(" ")
                    b.append(getString(R.string.kda))
                    h.kda.text = b

                    val n = data.build.size
                    for (i in 0 until n) {
                        val itemId = data.build[i]
                        // An item id of -1 marks an empty slot and gets the empty image; an id
                        // that the repository does not know gets the missing-item image.
                        if (itemId == -1) {
                            h.items[i].setImageResource(R.drawable.ic_empty_item_slot)
                            h.items[i].setOnClickListener(null)
                        } else {
                            var itemInfo = itemRepository.getItem(itemId)
                            if (itemInfo == null) {
                                h.items[i].setImageResource(R.drawable.ic_item_missing)
                                h.items[i].setOnClickListener(null)
                            } else {
                                ImageLoader.loadItemImage(h.items[i], itemInfo)
                                // The item id is stored as the view tag, so one shared
                                // itemClickListener can tell which item was tapped.
                                h.items[i].tag = itemId
                                h.items[i].setOnClickListener(itemClickListener)
                            }
                        }
                    }

                    // Slots past the build's length are cleared, so a recycled row does not keep
                    // items from a longer build.
                    for (i in n until h.items.size) {
                        h.items[i].setImageResource(R.drawable.ic_empty_item_slot)
                        h.items[i].setOnClickListener(null)
                    }

                    // One spell image is loaded per summoner key, with no null check between
                    // getSpell and the image loader.
                    for (i in data.summoners.indices) {
                        val key = data.summoners[i]
                        val spellInfo = spellRepository.getSpell(key)
                        ImageLoader.loadSpellImage(h.summonerSpells[i], spellInfo)
                    }

                }
            }
        }

    }

    // Each call starts a fresh thread and replaces loadThread; the flag is reset so a cancellation
    // from onDestroy does not carry over into the new load.
    fun loadDetails(href: String?, playerName: String?) {
        gameAdapter.setOnLoadedListener(gameLoadedListener)
        proAdapter.setOnLoadedListener(proLoadedListener)

        loadCancelled = false

        val builder = LoadBuildRunnable(this, playerName, href)
        loadThread = Thread(builder)
        loadThread!!.start()
    }

    // Reloads with the href and player name kept from onViewCreated, but only when gameAdapter
    // reports that it has not loaded yet.
    fun retryLoadIfEmpty() {
        if (!gameAdapter.isLoaded()) {
            loadDetails(href, playerName)
        }
    }
}
