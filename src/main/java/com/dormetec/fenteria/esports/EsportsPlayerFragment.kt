/*
 * Shows one esports player's profile as a vertical list. The fragment reads the player and team
 * from its arguments, builds a PlayerInfo from the player and hands it to EsportsPlayerAdapter,
 * which flattens it into typed Item rows for its view holders to bind. setPlayerInfo is the only
 * place the rows change; it runs once the view exists and again when AppServices finishes its
 * champion data update. The app bar follows how far the first row has scrolled off screen. Tapping
 * the team opens the team screen, and tapping a champion icon opens a champion screen, both
 * through the parent fragment manager.
 */
package com.dormetec.fenteria.esports

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.champion.ChampionFragment
import services.AppServices
import com.dormetec.fenteria.data.ChampionInfo
import com.dormetec.fenteria.data.ChampionLibrary
import com.dormetec.fenteria.databinding.FragmentEsportsPlayerBinding
import com.dormetec.fenteria.esports.objs.EsportsPlayer
import com.dormetec.fenteria.esports.objs.EsportsTeam
import com.dormetec.fenteria.old_esports.objs.OldEsportsPlayerInfoObject.MostPlayedChampion
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.ui.base.BaseBindingFragment
import com.dormetec.fenteria.utils.AppBarController
import com.dormetec.fenteria.utils.ChampionIconBinder
import app.shared.core.util.DisplayUtils
import com.dormetec.fenteria.utils.RoleUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import e.i.b.u_2
import java.text.NumberFormat
import java.util.ArrayList
import q.o.b.b0
import q.o.b.k0
import q.w.m_2

/**
 * Needs both arguments set by newInstance. onViewCreated must run before onStart, because
 * appBarController is a lateinit assigned only there.
 */
class EsportsPlayerFragment : BaseBindingFragment<FragmentEsportsPlayerBinding>() {
    companion object {
        private const val ARG_PLAYER_LITE = "player_lite"
        private const val ARG_TEAM = "team"

        /**
         * View type ids, both for getItemViewType and for the Item rows. setPlayerInfo always adds
         * them in this order: header, optional biography, optional champions header with its
         * items, then the footer.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_BIOGRAPHY = 1
        private const val TYPE_MOST_PLAYED_CHAMPIONS_HEADER = 2
        private const val TYPE_MOST_PLAYED_CHAMPIONS_ITEM = 3
        private const val TYPE_SPACER_FOOTER = 4

        /**
         * The only way shown to create this fragment with the arguments that onCreate reads back.
         * Leaving either argument out makes onCreate throw.
         */
        fun newInstance(player: EsportsPlayer, esportsTeam: EsportsTeam): Fragment {
            val fragment = EsportsPlayerFragment()
            val b = Bundle()
            b.putParcelable(ARG_PLAYER_LITE, player)
            b.putParcelable(ARG_TEAM, esportsTeam)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Resolved once, when the fragment is constructed, from the shared AppServices instance and
     * passed on to the adapter for champion lookups.
     */
    private val championLibrary: ChampionLibrary = AppServices.getSharedInstance().dDragonDataStore

    private lateinit var player: EsportsPlayer
    private lateinit var esportsTeam: EsportsTeam

    private var loader: WebsiteAdapterLoader? = null

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: EsportsPlayerAdapter
    private lateinit var inflater: LayoutInflater

    private lateinit var appBarController: AppBarController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = requireContext()
        // Without arguments the fragment cannot show anything, so it fails at once. The !! on each
        // parcelable throws the same way when a key is missing.
        val args = arguments ?: throw RuntimeException("Arguments is null")

        player = args.getParcelable(ARG_PLAYER_LITE)!!
        esportsTeam = args.getParcelable(ARG_TEAM)!!

        // The adapter is built here, before any view exists, so it outlives view recreation. Its
        // rows are filled only when updatePlayerInfo runs.
        adapter = EsportsPlayerAdapter(
            ctx,
            parentFragmentManager,
            esportsTeam,
            championLibrary
        )
        inflater = LayoutInflater.from(ctx)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Without this flag the fragment would not receive onOptionsItemSelected, so the home item
        // would never reach the handler below.
        setHasOptionsMenu(true)

        binding = FragmentEsportsPlayerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()

        loader?.destroy()
    }

    /**
     * The home/up item is consumed here by returning true. Every other item goes to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                parentFragmentManager.X()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()

        // Paired with stop in onStop. appBarController must already be set by onViewCreated.
        appBarController.start()
    }

    override fun onStop() {
        // Stopped before super.onStop so the controller is released while the fragment is still in
        // its started state, mirroring onStart.
        appBarController.stop()

        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        val activity = activity as MainActivity
        // Attaches the player's display name to Firebase Crashlytics reports under the key
        // "esports_player".
        FirebaseCrashlytics.getInstance().setCustomKey("esports_player", player.getDisplayName(ctx))
        activity.setupToolbar(player.getDisplayName(ctx), true)

        // pendingNavId doubles as a cache: zero means nothing has been stored yet, so the value is
        // computed and written back, and later fragments reuse it.
        appBarController = AppBarController(
            activity,
            activity.appBar,
            checkNotNull(activity.titleView),
            if (activity.pendingNavId != 0) {
                activity.pendingNavId
            } else {
                // Resolved once and cached on the activity.
                val color = m_2.k(activity, R.attr.colorSecondary)
                activity.pendingNavId = color
                color
            },
            0.5f
        )
        // Starts at progress 0, meaning the header is fully visible. The scroll listener is
        // attached from the callback rather than directly.
        appBarController.setup(0f, false) {
            addScrollListener()
        }

        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        binding.recyclerView.layoutManager = layoutManager
        // Tells RecyclerView that adapter changes do not resize the list itself, which lets it
        // skip a relayout when rows are inserted or removed.
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        updatePlayerInfo()

        // The first build uses only data the fragment already holds, so the loading view is hidden
        // right away.
        binding.loadingView.hide(false)

        // Rebuilds every row when the champion data update calls back, so that champion rows are
        // bound again against championLibrary.
        AppServices.getSharedInstance().updateDDragonData {
            updatePlayerInfo()
        }
    }

    private fun addScrollListener() {
        // The callback can arrive after the fragment has left its activity. In that case nothing
        // is registered, and binding is not touched.
        if (!isAdded) return

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Drive the app bar from how far the header has scrolled out of view.
                val header = layoutManager.findViewByPosition(0)
                // The progress is the fraction of the header that has scrolled above the top edge.
                // For example, a header 400 px tall with top at -100 gives 0.25.
                // findViewByPosition returns null once row 0 is no longer laid out, which is
                // treated as fully scrolled, or 1.
                val progress = if (header == null || header.height == 0) {
                    1f
                } else {
                    (-header.top.toFloat() / header.height).coerceIn(0f, 1f)
                }
                appBarController.setup(progress, false) {}
            }
        })
    }

    /**
     * Only the first six PlayerInfo fields are filled here. KDA, CS, kill participation, bio and
     * champions stay null, so setPlayerInfo builds just the header and footer rows, and the header
     * hides its stat containers.
     */
    fun updatePlayerInfo() {
        adapter.setPlayerInfo(
            PlayerInfo(
                player.id,
                player.summonerName,
                player.firstName,
                player.lastName,
                player.photoUrl,
                player.roleSlug
            )
        )
    }

    /**
     * Keeps the flat list of typed rows plus the PlayerInfo that the header reads directly. Rows
     * other than the header get their data from Item.obj.
     */
    class EsportsPlayerAdapter(
        private val context: Context,
        private val fragmentManager: b0,
        private val esportsTeam: EsportsTeam,
        private val championLibrary: ChampionLibrary
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        private val resources: Resources = context.resources

        private val items: ArrayList<Item> = arrayListOf()
        /**
         * Starts as an all-null PlayerInfo with no items, so nothing is bound until setPlayerInfo
         * runs.
         */
        private var playerInfo: PlayerInfo = PlayerInfo()

        private val percentFormat = NumberFormat.getPercentInstance()
        private val numberFormat = NumberFormat.getNumberInstance()

        private val playerIconWidth: Int = resources.getDimensionPixelSize(R.dimen.esports_player_icon_width)
        private val playerIconHeight: Int = resources.getDimensionPixelSize(R.dimen.esports_player_icon_height)

        /**
         * The tag is set on champion icons in onBindViewHolder. A view without a ChampionInfo tag
         * is ignored. Otherwise a ChampionFragment is built for that champion's id.
         */
        private val onChampionClickListener = View.OnClickListener { view: View ->
            val championInfo = view.tag as? ChampionInfo ?: return@OnClickListener
            val fragment = ChampionFragment.newInstance(championInfo.id, 0)
            val transaction = q.o.b.a(fragmentManager)
            transaction.i(0, fragment, "sa", 1)
            transaction.g()
        }

        init {
            // Caps both formats at two decimals. In an English locale, 3.456 formats as "3.46" and
            // a percentage of 0.5 as "50%".
            percentFormat.maximumFractionDigits = 2
            numberFormat.maximumFractionDigits = 2
        }

        fun setPlayerInfo(playerInfo: PlayerInfo) {
            this.playerInfo = playerInfo

            // The old rows are reported as removed, using their previous count, before the new
            // ones are reported as inserted. This keeps RecyclerView's counts consistent with
            // items at every step. For example, replacing 2 rows with 5 first removes 0..1, then
            // inserts 0..4.
            val prevSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, prevSize)

            items.add(Item(TYPE_HEADER, null))
            // The biography row is added only for non-null, non-empty text. Its Item carries that
            // String for onBindViewHolder to cast back.
            if (!TextUtils.isEmpty(playerInfo.bio)) {
                items.add(Item(TYPE_BIOGRAPHY, playerInfo.bio))
            }
            // The champions header appears only when at least one champion exists. Each champion
            // becomes its own row holding its MostPlayedChampion.
            if (!playerInfo.mostPlayedChampions.isNullOrEmpty()) {
                items.add(Item(TYPE_MOST_PLAYED_CHAMPIONS_HEADER, null))
                playerInfo.mostPlayedChampions.forEach { items.add(Item(TYPE_MOST_PLAYED_CHAMPIONS_ITEM, it)) }
            }
            items.add(Item(TYPE_SPACER_FOOTER, null))

            notifyItemRangeInserted(0, items.size)
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = items[position].type

        /**
         * Unknown view types throw. The footer needs no fields, so it uses an anonymous holder
         * over its inflated layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_HEADER -> PlayerHeaderViewHolder(
                    inflater.inflate(
                        R.layout.esports_player_header,
                        parent,
                        false
                    )
                )
                TYPE_BIOGRAPHY -> PlayerBiographyViewHolder(
                    inflater.inflate(
                        R.layout.esports_player_biography,
                        parent,
                        false
                    )
                )
                TYPE_MOST_PLAYED_CHAMPIONS_HEADER -> DummyViewHolder(
                    inflater.inflate(
                        R.layout.esports_player_most_played_champions_header,
                        parent,
                        false
                    )
                )
                TYPE_MOST_PLAYED_CHAMPIONS_ITEM -> PlayerMostPlayedChampionViewHolder(
                    inflater.inflate(
                        R.layout.esports_player_most_played_champion_item,
                        parent,
                        false
                    )
                )
                TYPE_SPACER_FOOTER -> {
                    val view = inflater.inflate(
                        R.layout.generic_spacer_footer_item,
                        parent,
                        false
                    )
                    object : RecyclerView.ViewHolder(view) {}
                }
                else -> throw RuntimeException("Unsupported view type: $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The champions header and the footer have no branch because they have nothing to
            // bind.
            when (items[position].type) {
                TYPE_HEADER -> {
                    holder as PlayerHeaderViewHolder

                    val iconRequest = u_2.d().f(playerInfo.photoUrl)
                    iconRequest.b.a(playerIconWidth, playerIconHeight)
                    iconRequest.a()
                    iconRequest.d(holder.icon, null)

                    holder.name.text = playerInfo.summonerName ?: ""

                    holder.firstName.text = playerInfo.firstName ?: ""
                    holder.lastName.text = playerInfo.lastName ?: ""

                    // The listener is set on every bind, so a recycled header always opens the
                    // current esportsTeam in R.id.content.
                    holder.teamView.setOnClickListener {
                        val fragment = EsportsTeamFragment.newInstance(esportsTeam)
                        val transaction: k0 = q.o.b.a(fragmentManager)
                        transaction.k(
                            R.animator.fade_in,
                            R.animator.fade_out,
                            R.animator.fade_in,
                            R.animator.fade_out
                        )
                        transaction.j(R.id.content, fragment, null)
                        transaction.e(null)
                        transaction.g()
                    }

                    val teamIconRequest = u_2.d().f(esportsTeam.logoUrl)
                    teamIconRequest.b.a(DisplayUtils.dpToPx(32f).toInt(), DisplayUtils.dpToPx(32f).toInt())
                    teamIconRequest.a()
                    teamIconRequest.d(holder.teamIcon, null)

                    // The header needs a role slug and throws if it is null.
                    val roleSlug = playerInfo.roleSlug!!
                    // Known slugs map to localized role names. Any other slug is logged and shown
                    // as is, so "coach" would display as "coach".
                    holder.role.text = when (roleSlug) {
                        "support" -> context.getString(R.string.support)
                        "adcarry" -> context.getString(R.string.bot)
                        "jungle" -> context.getString(R.string.jungle)
                        "toplane" -> context.getString(R.string.top)
                        "midlane" -> context.getString(R.string.mid)
                        else -> {
                            Log.e(RoleUtils.TAG, "Unsupported role slug: $roleSlug")
                            roleSlug
                        }
                    }

                    // The stat containers are hidden only when all three values are null. If any
                    // one is present, all three show, with "-" for the missing ones.
                    if (playerInfo.kdaRatio == null
                        && playerInfo.csPerTenMinutes == null
                        && playerInfo.killParticipation == null
                    ) {
                        holder.kdaContainer.visibility = View.GONE
                        holder.csContainer.visibility = View.GONE
                        holder.kpContainer.visibility = View.GONE
                    } else {
                        holder.kdaContainer.visibility = View.VISIBLE
                        holder.csContainer.visibility = View.VISIBLE
                        holder.kpContainer.visibility = View.VISIBLE

                        holder.kda.text = playerInfo.kdaRatio?.let { numberFormat.format(it) } ?: "-"
                        // The stored value is divided by ten before formatting, so 85.0 shows as
                        // "8.5".
                        holder.cs.text = playerInfo.csPerTenMinutes?.let { numberFormat.format(it / 10.0) } ?: "-"
                        holder.kp.text = playerInfo.killParticipation?.let { percentFormat.format(it) } ?: "-"
                    }
                }
                TYPE_BIOGRAPHY -> {
                    holder as PlayerBiographyViewHolder

                    // The bio is parsed as HTML, then trimmed of surrounding whitespace before
                    // display.
                    holder.text.text = DisplayUtils.trimWhitespace(
                        DisplayUtils.fromHtml(item.obj as String)
                    )
                }
                TYPE_MOST_PLAYED_CHAMPIONS_ITEM -> {
                    holder as PlayerMostPlayedChampionViewHolder

                    val mostPlayedChampion = item.obj as MostPlayedChampion

                    // A champion missing from championLibrary gets a placeholder image and no
                    // click listener. Clearing the listener stops a recycled view from keeping a
                    // previous champion's action.
                    val championInfo = championLibrary.getChampion(mostPlayedChampion.champion)

                    if (championInfo != null) {
                        ChampionIconBinder.bindIcon(holder.icon, championInfo)
                        holder.icon.tag = championInfo
                        holder.icon.setOnClickListener(onChampionClickListener)
                    } else {
                        holder.icon.setImageResource(R.drawable.static_image_placeholder)
                        holder.icon.setOnClickListener(null)
                    }

                    val numTimes = mostPlayedChampion.played
                    holder.played.text = context.getString(R.string.times_format, numTimes)
                    // The win rate is wins over games played, as a percentage: 7 wins in 10 games
                    // gives 0.7, shown as "70%".
                    holder.winRate.text = percentFormat.format(mostPlayedChampion.wins / numTimes.toDouble())
                    holder.kda.text = context.getString(R.string.kda_format, numberFormat.format(mostPlayedChampion.kda))
                }
            }
        }
    }

    /**
     * Pairs a view type with its row data: a String for the biography, a MostPlayedChampion for
     * champion items, and null for the others.
     */
    class Item(
        val type: Int,
        val obj: Any?
    )

    /**
     * Every field defaults to null. The header treats the name fields as empty text, but it
     * requires roleSlug.
     */
    class PlayerInfo(
        val id: String? = null,
        val summonerName: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val photoUrl: String? = null,
        val roleSlug: String? = null,
        val kdaRatio: Double? = null,
        val csPerTenMinutes: Double? = null,
        val killParticipation: Double? = null,
        val bio: String? = null,
        val mostPlayedChampions: List<MostPlayedChampion>? = null
    )

    class PlayerBiographyViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Each holder looks up its views once, when it is constructed. A missing id makes the
         * non-null property throw right then.
         */
        val text: TextView = view.findViewById(R.id.text)
    }

    class PlayerHeaderViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val name: TextView = itemView.findViewById(R.id.name)

        val firstName: TextView = itemView.findViewById(R.id.first_name)
        val lastName: TextView = itemView.findViewById(R.id.last_name)

        val teamIcon: ImageView = itemView.findViewById(R.id.team_icon)

        val role: TextView = itemView.findViewById(R.id.role)

        val kda: TextView = itemView.findViewById(R.id.kda)
        val cs: TextView = itemView.findViewById(R.id.cs)
        val kp: TextView = itemView.findViewById(R.id.kp)

        val kdaContainer: View = itemView.findViewById(R.id.kdaContainer)
        val csContainer: View = itemView.findViewById(R.id.csContainer)
        val kpContainer: View = itemView.findViewById(R.id.kpContainer)

        val teamView: View = itemView.findViewById(R.id.team_view)
    }

    class PlayerMostPlayedChampionViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.image_view)
        val played: TextView = view.findViewById(R.id.played)
        val winRate: TextView = view.findViewById(R.id.win_rate)
        val kda: TextView = view.findViewById(R.id.kda)
    }

    /**
     * Has no fields, for rows whose layout needs no binding.
     */
    class DummyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
