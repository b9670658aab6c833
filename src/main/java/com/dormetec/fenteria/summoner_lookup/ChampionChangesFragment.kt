/*
 * Lets the user pick a champion, lists the account's recent games with that champion, and, when a
 * game is tapped, shows how the champion's data differs between that game's patch and the locally
 * loaded champion library. The screen moves forward through three sections, each driven by a
 * SectionController: the champion grid, the previous games list and the diff view. Each step
 * cancels and replaces the single shared loader, and keeps the loading view up until that loader's
 * listener fires. onBackPressed walks the same sections backwards. ChampionInfoAdapter draws the
 * diff as red old text next to green new text, and CustomGameInfoAdapter draws the game rows.
 */
package com.dormetec.fenteria.summoner_lookup

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import com.dormetec.fenteria.summoner_lookup.website_adapter.ChampionDtoWebsiteAdapter
import com.dormetec.fenteria.summoner_lookup.website_adapter.LastFewMatchesForChampionWebsiteAdapter
import app.core.common.adapter.ChampionsAdapter
import app.core.common.champion.ChampionDetailFragment
import services.AppServices
import app.core.common.data.ChampionInfo
import app.core.common.databinding.FragmentChampionChangesBinding
import app.core.common.dialog.ErrorDialogFragment
import base.BackPressHandler
import app.core.common.ui.base.BaseBindingFragment
import app.settings.AppPreferences
import app.core.common.util.ChampionIconBinder
import app.core.common.util.DiffEngine
import app.shared.core.util.DisplayUtils
import app.core.common.util.GameFormatter
import app.core.common.util.ViewAnimations.SectionController
import app.core.common.widget.SpacingItemDecoration
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Hosts the three sections and the two adapters. It also receives error-dialog callbacks and
 * handles back presses, which return the user to the previous section before the caller gets to
 * act.
 */
class ChampionChangesFragment : BaseBindingFragment<FragmentChampionChangesBinding>(),
    ErrorDialogFragment.DialogActionListener, BackPressHandler {

    /**
     * All three libraries come from the global config. They are only complete once loadAllIfNeeded
     * has called back, which is why onLibraryLoaded, and not onViewCreated, builds the grid.
     */
    private val championLibrary = AppServices.GlobalsConfig.instance().championLibrary
    private val itemLibrary = AppServices.GlobalsConfig.instance().itemLibrary
    private val summonerLibrary = AppServices.GlobalsConfig.instance().summonerLibrary

    /**
     * Set once in onCreate from the arguments. Later code unwraps it with !!, so it has to stay
     * non-null after onCreate.
     */
    private var region: Region? = null
    /**
     * The account whose games are requested. It goes into both the request URL and the cache key.
     */
    private var accountId = ""

    /**
     * Holds the one load in flight, either the game list or the champion data. Every new request
     * cancels the previous one first, so a late result from an earlier tap never reaches the UI.
     */
    private var loader: WebsiteAdapterLoader? = null

    /**
     * Created in onViewCreated. onBackPressed and the loader listeners use these, so neither may
     * run before onViewCreated.
     */
    private lateinit var championSelectViewController: SectionController
    private lateinit var previousGamesViewController: SectionController
    private lateinit var diffViewController: SectionController

    /**
     * Built only the first time onLibraryLoaded runs. Later calls reattach the same instance to
     * the recycler view.
     */
    private var championsAdapter: ChampionsAdapter? = null

    /**
     * Only DIALOG_CHAMPION_NEVER_PLAYED is handled, and every other tag is ignored. That dialog
     * must carry a "champ_id" argument holding a decimal integer string; otherwise the !! or
     * toInt() throws.
     */
    override fun onDialogResult(dialog: ErrorDialogFragment, tag: String?) {
        when (tag) {
            DIALOG_CHAMPION_NEVER_PLAYED -> {
                val champId = dialog.arguments!!.getString("champ_id")!!.toInt()
                val fragment = ChampionDetailFragment.newInstance(champId, 0)
                parentFragmentManager.beginTransaction().add(0, fragment, "asdf").commit()
            }
        }
    }

    /**
     * Dismissing a dialog needs no reaction on this screen.
     */
    override fun onDialogDismiss(dialog: ErrorDialogFragment, tag: String?) {

    }

    /**
     * Returns true when the press was used to step back within this screen, and false to let the
     * caller handle it. The order of checks matters: an in-flight load is undone first, then the
     * diff view, then the games list, and finally a non-empty search box is cleared.
     */
    override fun onBackPressed(): Boolean {
        val loader = loader
        // Cancelling during any load, including the champion-data load started from the games
        // list, returns to the champion grid and not to the games list.
        if (loader != null && loader.isLoading()) {
            loader.cancel()
            binding.loadingView.hideLoading()
            previousGamesViewController.hide(true)
            championSelectViewController.show(true)
            return true
        }
        // From the diff view the user goes back to the games list that opened it.
        if (diffViewController.isShowing()) {
            diffViewController.hide(true)
            previousGamesViewController.show(true)
            return true
        }
        if (previousGamesViewController.isShowing()) {
            previousGamesViewController.hide(true)
            championSelectViewController.show(true)
            return true
        }
        // Clearing the search text fires the TextWatcher added in onLibraryLoaded, which resets
        // the grid filter.
        if (binding.searchView.text != null && binding.searchView.text.isNotEmpty()) {
            binding.searchView.setText("")
            return true
        }
        return false
    }

    /**
     * Reads the region and account id. Both arguments are required: a missing key throws at the
     * !!, and a region string that is not a Region constant name makes valueOf throw
     * IllegalArgumentException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        val regionName = args!!.getString(ARG_REGION)

        region = Region.valueOf(regionName!!)

        accountId = args.getString(ARG_ACCOUNT_ID)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The binding must be assigned before onViewCreated, because every later method reads it.
        binding = FragmentChampionChangesBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * The loader's listeners read binding and the section controllers of this view. The in-flight
     * load is cancelled here, when that view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        loader?.cancel()
    }

    /**
     * Starts with the loading view up and all three sections hidden. The false flag is passed
     * unchanged to hide; with true, the later calls animate the sections in and out. The grid
     * appears only after the global libraries have loaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity as MainActivity
        // The activity must be a MainActivity, or this cast throws.
        activity.setBackEnabled(true)

        binding.loadingView.controller.show()

        championSelectViewController = SectionController(binding.championSelectView)
        championSelectViewController.hide(false)
        previousGamesViewController = SectionController(binding.previousGamesView)
        previousGamesViewController.hide(false)
        diffViewController = SectionController(binding.diffView)
        diffViewController.hide(false)

        // The callback can arrive after the fragment is detached. The isAdded and context checks
        // stop onLibraryLoaded from touching a view that is gone.
        AppServices.GlobalsConfig.instance().loadAllIfNeeded {
            if (isAdded) {
                val context = context ?: return@loadAllIfNeeded
                onLibraryLoaded(context)
            }
        }
    }

    /**
     * Hides the grid, shows loading, and replaces the shared loader with one that fetches the
     * recent games of accountId in region for championId. The cache key is built from the same
     * three values, so each region, account and champion combination is cached separately.
     */
    private fun fetchPreviousGamesForChampion(championId: Int) {
        championSelectViewController.hide(true)

        binding.loadingView.controller.show()

        // Cancelling before reassigning keeps only one loader alive.
        loader?.cancel()
        loader = WebsiteAdapterLoader().apply {
            setHttpClient(AppServices.GlobalsConfig.instance().httpClient)

            val adapter = LastFewMatchesForChampionWebsiteAdapter()
            addRequest(
                adapter,
                String.format(
                    Locale.US,
                    "http://stats.example/api3/get-last-few-matches?r=%s&aid=%s&champId=%d",
                    region!!.getName(), accountId, championId
                ),
                String.format(
                    Locale.US,
                    "last_few_matches_%s_%s_%d",
                    region!!.getName(), accountId, championId
                ),
                3600000L
            )

            // The loaded result is passed straight to CustomGameInfoAdapter, so it has to be the
            // list of CustomGameInfo that adapter takes. A new adapter replaces the old one on
            // every load.
            setOnLoadedListener {
                previousGamesViewController.show(true)
                val customGameInfoAdapter =
                    CustomGameInfoAdapter(
                        requireContext(),
                        it
                    )
                binding.previousGamesRv.setHasFixedSize(true)
                binding.previousGamesRv.adapter = customGameInfoAdapter

                binding.loadingView.hideLoading()
            }
            // start() is called only after the request and the listener are registered, so the
            // listener is in place before any result can arrive.
            start()
        }
    }

    /**
     * Reached when a game row is tapped. It fetches the champion's data for the patch the game was
     * played on, then diffs that data against the current library entry in diffData.
     */
    private fun onGameClicked(gameInfo: CustomGameInfo) {
        binding.loadingView.controller.show()
        previousGamesViewController.hide(true)

        // The game version must have at least two dot-separated parts, or splitVer[1] throws.
        val ver = gameInfo.matchData!!.version
        val splitVer = ver.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Keeps the first two parts and appends ".1". For example, "10.5.322.4321" splits into
        // ["10","5","322","4321"] and becomes "10.5.1".
        val shortVerStr = splitVer[0] + "." + splitVer[1] + ".1"

        val championId = gameInfo.championId
        val champInfo = championLibrary.getChampionInfo(championId)

        // Only a champion found in the local library starts a fetch, because its key is needed for
        // the URL and the adapter.
        if (champInfo != null) {
            val currentConfig = resources.configuration
            // From API 24 the first entry of the locale list is used; older devices use the single
            // configuration locale.
            val currentLocale = if (Build.VERSION.SDK_INT >= 24) {
                currentConfig.locales.get(0)
            } else {
                currentConfig.locale
            }

            // regional variants are told apart by the country
            val rawLocale = when (currentLocale.language) {
                "cs" -> "cs_CZ"
                "de" -> "de_DE"
                "es" -> when (currentLocale.country) {
                    // Spanish and Chinese are picked by the country of the current locale. For
                    // example, es-MX gives "es_MX", any other Spanish country gives "es_ES", and
                    // zh-TW gives "zh_TW". Any language not listed falls back to "en_US".
                    Locale("es", "MX").country -> "es_MX"
                    Locale("es", "AR").country -> "es_AR"
                    else -> "es_ES"
                }
                "fr" -> "fr_FR"
                "hu" -> "hu_HU"
                "it" -> "it_IT"
                "ja" -> "ja_JP"
                "ko" -> "ko_KR"
                "pl" -> "pl_PL"
                "pt" -> "pt_BR"
                "ru" -> "ru_RU"
                "th" -> "th_TH"
                "tr" -> "tr_TR"
                "zh" -> if (currentLocale.country == Locale(
                        "zh",
                        "TW"
                    ).country
                ) {
                    "zh_TW"
                } else {
                    "zh_CN"
                }
                else -> "en_US"
            }
            // The request path is built from the shortened patch, the chosen data locale and the
            // champion key. This format call takes no explicit Locale, while the cache key below
            // uses Locale.US.
            val url = String.format(
                "http://ddragon.leagueoflegends.com/cdn/%s/data/%s/champion/%s.json",
                shortVerStr,
                rawLocale,
                champInfo.key
            )

            // Replaces the game-list loader. After this, a back press during loading returns to
            // the grid.
            loader?.cancel()
            loader = WebsiteAdapterLoader().apply {
                setHttpClient(AppServices.GlobalsConfig.instance().httpClient)

                val adapter = ChampionDtoWebsiteAdapter(
                    requireContext().applicationContext,
                    true,
                    champInfo.key
                )

                // The cache key holds the patch, the locale and the champion id, so changing the
                // device language fetches and caches a separate copy.
                addRequest(
                    adapter, url,
                    String.format(
                        Locale.US,
                        "champion_dto_%s_%s_%d",
                        shortVerStr, rawLocale, championId
                    )
                )

                // The loaded data is the older side of the diff. The library entry is the newer
                // side, labelled with the library's own version.
                setOnResultListener { oldChampionInfo ->
                    diffData(oldChampionInfo, champInfo, shortVerStr, championLibrary.version)
                }
                start()
            }
        }
    }

    /**
     * Hides loading, shows the grid and sets it up. The column count and the per-slot spacing are
     * worked out from the screen width, the champion_item_size preference (in dp, default 72) and
     * a fixed 16dp padding.
     */
    private fun onLibraryLoaded(context: Context) {
        with(binding) {
            loadingView.hideLoading()
            championSelectViewController.show(true)

            // The click lambda passed here leads from the grid to fetchPreviousGamesForChampion.
            if (championsAdapter == null) {
                championsAdapter = ChampionsAdapter(
                    context,
                    null,
                    "asdf",
                    { championId -> fetchPreviousGamesForChampion(championId) },
                    championLibrary.getAllChampions()
                )
            }
            binding.recyclerView.adapter = championsAdapter
            binding.recyclerView.setHasFixedSize(true)
            // The stored size is in dp and is turned into pixels before any width maths.
            var itemSize = AppPreferences.preferences.getInt("champion_item_size", 72)
            itemSize = DisplayUtils.dpToPx(itemSize.toFloat()).toInt()
            val padding = DisplayUtils.dpToPx(16f).toInt()

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()

            display.getSize(size)

            val totalPadding = padding
            // Only one padding is taken off the screen width, while each column counts one padding
            // beside its item in colF.
            val widthPx = size.x.toFloat() - totalPadding

            // Worked example at 3x density with 1080 px width: the item is 216 px, the padding 48
            // px and widthPx 1032. colF is 1032/264 ≈ 3.91, so three columns are used.
            val colF = widthPx / (itemSize + padding)
            val colToPopulate = Math.floor(colF.toDouble()).toFloat()
            // The max with 1 keeps the GridLayoutManager at one column or more, even when an item
            // is wider than the screen.
            val numColumns = Math.max(Math.floor(colToPopulate.toDouble()).toInt(), 1)

            // The width left over once the items are placed, split into two halves per column. In
            // the example above, 1032 − 3·216 = 384, so spacePerSlot is 384/3/2 = 64.
            val totalSpacePerColumn = widthPx - itemSize * colToPopulate
            val spacePerSlot = totalSpacePerColumn / colToPopulate / 2
            championsAdapter!!.spacePerSlot = spacePerSlot.toInt()

            val gridLayoutManager = GridLayoutManager(context, numColumns)
            binding.recyclerView.layoutManager = gridLayoutManager

            // Every edit to the search text re-filters the adapter with the full current text.
            binding.searchView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    championsAdapter!!.setFilter(s.toString())
                }
            })

            // The first tap clears the search box's compound drawables and then removes this
            // listener, so it runs only once.
            binding.searchView.setOnClickListener {
                binding.searchView.setCompoundDrawables(null, null, null, null)
                binding.searchView.setOnClickListener(null)
            }
        }
    }

    /**
     * Shows the diff view for oldData against newData. The version labels and the three buttons
     * are bound here, and the button handlers pass the same adapter different pairs of data.
     */
    private fun diffData(
        oldData: ChampionInfo?,
        newData: ChampionInfo?,
        oldVersion: String,
        newVersion: String
    ) {
        // The loader can call back after the fragment loses its context. In that case nothing is
        // shown.
        val context = context ?: return

        binding.loadingView.hideLoading()
        diffViewController.show(true)

        // The colours named in the explanation text are the same ones the spans below use for
        // removed and added text.
        binding.diffVersionInfo.text = getString(
            R.string.diff_version_info,
            oldVersion,
            newVersion
        )
        binding.diffDescription.text = DisplayUtils.fromHtml(
            getString(
                R.string.diff_explaination,
                "<font color='#f70b00'>" + getString(R.string.red) + "</font>",
                "<font color='#4CAF50'>" + getString(R.string.green) + "</font>"
            )
        )

        // The layout manager doubles as a "set up already" marker. The divider and manager are
        // added only on the first diff, so repeated diffs do not stack decorations.
        if (binding.championInfoRv.layoutManager == null) {
            val spacingHeight =
                context.resources.getDimensionPixelSize(R.dimen.champion_info_divider_space_height)
            val divider = SpacingItemDecoration(spacingHeight, false)
            binding.championInfoRv.addItemDecoration(divider)
            binding.championInfoRv.setHasFixedSize(true)
            binding.championInfoRv.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // A new adapter is made for each diff. It starts in diff mode, with old data on the old
        // side and new data on the new side.
        val adapter = ChampionInfoAdapter(context, oldData, newData)
        binding.championInfoRv.adapter = adapter

        binding.oldPatchButton.text = getString(R.string.patch_format, oldVersion)
        binding.newPatchButton.text = getString(R.string.patch_format, newVersion)
        // Passing the same data on both sides makes every comparison equal. formatChangeText and
        // formatRangeText then return plain values, and buildDiffSpannable produces no colour
        // spans, so one patch is shown unmarked.
        binding.oldPatchButton.setOnClickListener { adapter.setChampionData(oldData, oldData) }
        binding.newPatchButton.setOnClickListener { adapter.setChampionData(newData, newData) }
        // Goes back to comparing old against new.
        binding.diffButton.setOnClickListener { adapter.setChampionData(oldData, newData) }
    }

    // Marks deleted text red and inserted text green, keeping the spans of both inputs.
    private fun buildDiffSpannable(oldText: Spanned, newText: Spanned): Spannable {
        // The diff runs on the plain strings. The output is then copied from the original Spanned
        // inputs through subSequence, which keeps styles such as bold or typeface that
        // formatChampionTitle or fromHtml attached.
        val diffEngine = DiffEngine()
        val diffs = diffEngine.diffMain(oldText.toString(), newText.toString())
        // cleanupSemantic merges tiny edits into larger runs, so whole words are coloured and not
        // single characters.
        diffEngine.cleanupSemantic(diffs)

        val builder = SpannableStringBuilder()
        // Two cursors step through the inputs together. DELETE consumes only old text, INSERT
        // consumes only new text, and EQUAL consumes both. The diff text lengths must add up to
        // each input's length, or subSequence goes out of range.
        var oldIndex = 0
        var newIndex = 0
        for (diff in diffs) {
            // A diff with no operation is skipped, and neither cursor moves.
            val operation = diff.operation ?: continue
            when (operation) {
                // Worked example: old "ab", new "ac", with diffs EQUAL "a", DELETE "b", INSERT
                // "c", gives "abc". Here "b" is red and "c" is green, oldIndex ends at 2 and
                // newIndex at 2.
                DiffEngine.Operation.DELETE -> {
                    val length = diff.text.length
                    val start = builder.length
                    val end = oldIndex + length
                    builder.append(oldText.subSequence(oldIndex, end))
                    builder.setSpan(
                        ForegroundColorSpan(0xFFF70B00.toInt()), start, builder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Only the old cursor moves, because deleted text has no counterpart in the
                    // new text.
                    oldIndex = end
                }
                // Copies the inserted part of the new text and colours it green. Only newIndex
                // moves.
                DiffEngine.Operation.INSERT -> {
                    val length = diff.text.length
                    val start = builder.length
                    val end = length + newIndex
                    builder.append(newText.subSequence(newIndex, end))
                    builder.setSpan(
                        ForegroundColorSpan(0xFF4CAF50.toInt()), start, builder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    newIndex = end
                }
                // Equal text is copied from the old input, so old-side spans win where both inputs
                // share text. The new cursor skips the same length.
                DiffEngine.Operation.EQUAL -> {
                    val length = diff.text.length
                    val end = oldIndex + length
                    builder.append(oldText.subSequence(oldIndex, end))
                    newIndex += length
                    oldIndex = end
                }
            }
        }
        return builder
    }

    // Same as buildDiffSpannable, but produces HTML markup for plain strings.
    private fun buildDiffHtml(oldText: String, newText: String): String {
        // Works like buildDiffSpannable, but on raw strings. The diff text is appended unchanged,
        // so any markup in the inputs passes into the result that DisplayUtils.fromHtml later
        // parses.
        val diffEngine = DiffEngine()
        val diffs = diffEngine.diffMain(oldText, newText)
        diffEngine.cleanupSemantic(diffs)

        // No index tracking is needed here, because each diff already carries its own text.
        val builder = StringBuilder()
        for (diff in diffs) {
            val operation = diff.operation ?: continue
            when (operation) {
                // These colours are the same ones used in the span version and in the explanation
                // text.
                DiffEngine.Operation.DELETE -> {
                    builder.append("<font color='#f70b00'>")
                    builder.append(diff.text)
                    builder.append("</font>")
                }
                DiffEngine.Operation.INSERT -> {
                    builder.append("<font color='#4CAF50'>")
                    builder.append(diff.text)
                    builder.append("</font>")
                }
                // Unchanged text is appended with no wrapper.
                DiffEngine.Operation.EQUAL -> {
                    builder.append(diff.text)
                }
            }
        }
        return builder.toString()
    }

    /**
     * Renders one champion as a fixed header (basic info, stats, title, passive) followed by one
     * row per skill. Each value is marked up by comparing oldData with newData. setChampionData
     * swaps the pair and redraws everything.
     */
    inner class ChampionInfoAdapter(
        private val context: Context,
        private var oldData: ChampionInfo?,
        private var newData: ChampionInfo?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        /**
         * Maps each skill key to the label shown in the skill row.
         */
        private val keyToClientKey = HashMap<String, String>()

        /**
         * Shows at most one decimal and no trailing zero. For example, 2.5 prints as "2.5" and
         * 570.0 prints as "570".
         */
        private val df = DecimalFormat("###.#")

        /**
         * When the pref_key_use_azer preference is on, q shows as "a" and w as "z"; e and r are
         * unchanged. A skill key outside these four gets no label.
         */
        init {
            val usingAzer = AppPreferences.preferences
                .getBoolean(context.getString(R.string.pref_key_use_azer), false)
            if (usingAzer) {
                keyToClientKey["q"] = "a"
                keyToClientKey["w"] = "z"
                keyToClientKey["e"] = "e"
                keyToClientKey["r"] = "r"
            } else {
                keyToClientKey["q"] = "q"
                keyToClientKey["w"] = "w"
                keyToClientKey["e"] = "e"
                keyToClientKey["r"] = "r"
            }
        }

        /**
         * Opens url in a viewing activity. Any URL containing "mp4", in any case, is sent with the
         * video/mp4 type.
         */
        private fun openMediaUrl(url: String) {
            val vidIntent = Intent()
            vidIntent.action = Intent.ACTION_VIEW
            if (url.lowercase(Locale.US).contains("mp4")) {
                vidIntent.setDataAndType(Uri.parse(url), "video/mp4")
            } else {
                vidIntent.data = Uri.parse(url)
            }
            DisplayUtils.startActivitySafely(context, parentFragmentManager, vidIntent)
        }

        /**
         * Returns the old string in red directly followed by the new string in green, with no
         * separator, when the old string is non-null and differs. For example, "550" and "575"
         * give "550575" in two colours. Otherwise it returns newStr as it is.
         */
        fun formatChangeText(origStr: String?, newStr: String?): CharSequence? {
            if (origStr != null && origStr != newStr) {
                val str = SpannableStringBuilder()

                var start = str.length
                str.append(origStr)
                str.setSpan(
                    ForegroundColorSpan(0xFFF70B00.toInt()), start, str.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                start = str.length
                str.append(newStr)
                str.setSpan(
                    ForegroundColorSpan(0xFF4CAF50.toInt()), start, str.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )

                return str
            }
            return newStr
        }

        /**
         * Formats both ranges with df and compares the formatted strings. Changes that round to
         * the same one-decimal text therefore count as equal and are shown plainly.
         */
        fun formatRangeText(
            oldBase: Double,
            oldMax: Double,
            newBase: Double,
            newMax: Double
        ): CharSequence {
            val origStr = getString(R.string.generic_range_format, df.format(oldBase), df.format(oldMax))
            val newStr = getString(R.string.generic_range_format, df.format(newBase), df.format(newMax))

            // A changed range shows the old range in red on one line and the new range in green on
            // the next.
            return if (origStr != newStr)
                DisplayUtils.fromHtml("<font color=\"#f70b00\">$origStr</font><br>" +
                        "<font color=\"#4CAF50\">$newStr</font>")
            else origStr
        }

        /**
         * The primary tag name is bold and upper-cased in the default locale. A secondary tag,
         * when non-zero, is appended directly after it in a light sans-serif typeface. These spans
         * survive buildDiffSpannable.
         */
        fun formatChampionTitle(dto: ChampionInfo): Spannable {
            val ssb = SpannableStringBuilder()
            val title = ChampionInfo.getTagName(dto.primaryTag)?.uppercase(Locale.getDefault())
            ssb.append(title)
            ssb.setSpan(StyleSpan(Typeface.BOLD), 0, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            val start = ssb.length
            if (dto.secondaryTag != 0) {
                val subTitle = ChampionInfo.getTagName(dto.secondaryTag)?.uppercase(Locale.getDefault())
                ssb.append(subTitle)
                ssb.setSpan(
                    TypefaceSpan("sans-serif-light"),
                    start,
                    ssb.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            return ssb
        }

        /**
         * Replaces both sides and redraws every row. The item count is re-read from the new
         * newData.
         */
        fun setChampionData(oldDto: ChampionInfo?, newDto: ChampionInfo?) {
            oldData = oldDto
            newData = newDto
            notifyDataSetChanged()
        }

        /**
         * Four fixed rows plus one per skill of newData. For example, 4 skills give 8 rows, at
         * positions 0 to 7. newData must be non-null, and oldData must have at least as many
         * skills.
         */
        override fun getItemCount(): Int {
            return newData!!.skills.size + 3 + 1
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // View types equal the POS_ constants that getItemViewType returns, so every type it
            // can return has a branch here.
            when (viewType) {
                POS_BASIC_INFO -> {
                    val v = inflater.inflate(R.layout.champion_changes_champion_info_item, parent, false)
                    return BasicInfoViewHolder(v)
                }
                POS_STATS -> {
                    val v = inflater.inflate(R.layout.champion_changes_stats_item, parent, false)
                    return StatsViewHolder(v)
                }
                POS_TITLE -> {
                    val v = inflater.inflate(R.layout.encyclopedia_title_item, parent, false)
                    return TitleViewHolder(v)
                }
                POS_PASSIVE -> {
                    val v = inflater.inflate(R.layout.passive_item, parent, false)
                    return PassiveViewHolder(v)
                }
                POS_ABILITIES -> {
                    val v = inflater.inflate(R.layout.skill_item, parent, false)
                    return AbilityViewHolder(v)
                }
            }
            throw RuntimeException()
        }

        /**
         * The first four positions map to themselves. Every later position is a skill row.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                POS_BASIC_INFO -> POS_BASIC_INFO
                POS_STATS -> POS_STATS
                POS_TITLE -> POS_TITLE
                POS_PASSIVE -> POS_PASSIVE
                else -> POS_ABILITIES
            }
        }

        /**
         * The title row (POS_TITLE) has no branch here, so nothing is bound into it. Both oldData
         * and newData must be non-null, because each branch unwraps them.
         */
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            when (getItemViewType(position)) {
                POS_BASIC_INFO -> {
                    val vh = holder as BasicInfoViewHolder

                    // The icon always shows the new data.
                    ChampionIconBinder.setChampionIcon(vh.icon(), newData)
                    vh.icon().setOnClickListener { openMediaUrl("") }
                    // Names are lower-cased in the default locale before comparing, so a change
                    // only in letter case is not shown.
                    vh.title().text = formatChangeText(
                        oldData!!.name.lowercase(Locale.getDefault()),
                        newData!!.name.lowercase(Locale.getDefault())
                    )
                    vh.subtitle().text = formatChangeText(oldData!!.title, newData!!.title)
                    // The role line is diffed as styled text, so changes within the tag names are
                    // coloured while the bold and light styles stay.
                    vh.role().text = buildDiffSpannable(
                        formatChampionTitle(oldData!!),
                        formatChampionTitle(newData!!)
                    )
                }
                POS_STATS -> {
                    val vh = holder as StatsViewHolder

                    val oldStats = oldData!!
                    val newStats = newData!!

                    // Each range is from the base value to the base plus 17 times the per-level
                    // growth. For example, hp 600 with 100 per level shows as 600 to 2300.
                    vh.health().text = formatRangeText(
                        oldStats.hp, oldStats.hp + oldStats.hpPerLevel * 17.0,
                        newStats.hp, newStats.hp + newStats.hpPerLevel * 17.0
                    )
                    vh.healthRegen().text = formatRangeText(
                        oldStats.hpRegen, oldStats.hpRegen + oldStats.hpRegenPerLevel * 17.0,
                        newStats.hpRegen, newStats.hpRegen + newStats.hpRegenPerLevel * 17.0
                    )
                    vh.mana().text = formatRangeText(
                        oldStats.mana, oldStats.mana + oldStats.manaPerLevel * 17.0,
                        newStats.mana, newStats.mana + newStats.manaPerLevel * 17.0
                    )
                    vh.manaRegen().text = formatRangeText(
                        oldStats.manaRegen, oldStats.manaRegen + oldStats.manaRegenPerLevel * 17.0,
                        newStats.manaRegen, newStats.manaRegen + newStats.manaRegenPerLevel * 17.0
                    )
                    // Range and move speed are cut to whole numbers before comparing, so only
                    // changes in the integer part are highlighted.
                    vh.range().text = formatChangeText(
                        oldStats.attackRange.toInt().toString(),
                        newStats.attackRange.toInt().toString()
                    )
                    vh.atkDamage().text = formatRangeText(
                        oldStats.attackDamage, oldStats.attackDamage + oldStats.attackDamagePerLevel * 17.0,
                        newStats.attackDamage, newStats.attackDamage + newStats.attackDamagePerLevel * 17.0
                    )
                    vh.atkSpeed().text = formatRangeText(
                        oldStats.attackSpeed, oldStats.attackSpeed + oldStats.attackSpeedPerLevel * 17.0,
                        newStats.attackSpeed, newStats.attackSpeed + newStats.attackSpeedPerLevel * 17.0
                    )
                    vh.armor().text = formatRangeText(
                        oldStats.armor, oldStats.armor + oldStats.armorPerLevel * 17.0,
                        newStats.armor, newStats.armor + newStats.armorPerLevel * 17.0
                    )
                    vh.magicRes().text = formatRangeText(
                        oldStats.magicResist, oldStats.magicResist + oldStats.magicResistPerLevel * 17.0,
                        newStats.magicResist, newStats.magicResist + newStats.magicResistPerLevel * 17.0
                    )
                    vh.movSpeed().text =
                        formatChangeText(oldStats.moveSpeed.toInt().toString(), newStats.moveSpeed.toInt().toString())
                }
                POS_PASSIVE -> {
                    val vh = holder as PassiveViewHolder
                    val oldPassive = oldData!!.passive
                    val newPassive = newData!!.passive
                    // A missing passive or description is treated as empty text, so the diff still
                    // runs. A passive that is only in the new data shows all its description as
                    // added text.
                    val oldDescription = oldPassive?.description
                    val newDescription = newPassive?.description
                    vh.desc().text = DisplayUtils.fromHtml(
                        buildDiffHtml(oldDescription ?: "", newDescription ?: "")
                    )
                    vh.icon().setImageDrawable(newPassive?.getIcon(context))
                    // When the new passive is missing, its name counts as empty. Any old name is
                    // then shown in red with nothing after it.
                    vh.name().text = formatChangeText(oldPassive?.name, newPassive?.name ?: "")
                    vh.clickableIcon().setOnClickListener { openMediaUrl("") }
                }
                POS_ABILITIES -> {
                    val vh = holder as AbilityViewHolder
                    // Skill rows start at position POS_ABILITIES. For example, position 5 gives
                    // skills[1] from both sides, so the lists are matched by index, not by key.
                    val oldAbility = oldData!!.skills[position - POS_ABILITIES]
                    val newAbility = newData!!.skills[position - POS_ABILITIES]

                    // Keys missing from keyToClientKey give null, which leaves the label empty.
                    vh.skillKey().text = keyToClientKey[newAbility.key]

                    val oldDesc = oldAbility.getDescription(context, df)
                    val newDesc = newAbility.getDescription(context, df)
                    // A skill whose new description is null shows no description.
                    if (newDesc == null) {
                        vh.desc().text = ""
                    } else {
                        vh.desc().text = buildDiffSpannable(
                            DisplayUtils.fromHtml(oldDesc),
                            DisplayUtils.fromHtml(newDesc)
                        )
                    }

                    // Each field uses formatChangeText, so a changed value shows old and new
                    // values joined, and an unchanged one shows only the new value.
                    vh.range().text = formatChangeText(oldAbility.range, newAbility.range)
                    vh.cost().text = formatChangeText(oldAbility.cost, newAbility.cost)
                    vh.cooldown().text = formatChangeText(oldAbility.cooldown, newAbility.cooldown)
                    vh.name().text = formatChangeText(oldAbility.name, newAbility.name)
                    vh.icon().setImageDrawable(newAbility.getIcon(context))
                    vh.clickableIcon().setOnClickListener { openMediaUrl("") }
                }
            }
        }
    }

    /**
     * Lists recent games. Each row shows the champion, result, items, KDA, CS, gold, wards, queue,
     * map, length, patch and relative date. Tapping a row opens the diff for that game's patch
     * through onGameClicked.
     */
    inner class CustomGameInfoAdapter(
        private val context: Context,
        private val customGameInfo: List<CustomGameInfo>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        /**
         * Uses the default locale's grouping, with at most one decimal set in init, for CS and
         * gold.
         */
        private val numberFormat = NumberFormat.getNumberInstance()

        private val victoryColor = ContextCompat.getColor(context, R.color.style_green)
        private val defeatColor = ContextCompat.getColor(context, R.color.style_red)
        private val neutralColor = ContextCompat.getColor(context, R.color.white50)

        /**
         * Widths shared by all rows, so that columns line up. They are measured once, on the first
         * bind.
         */
        private var resultMaxWidth = 0
        private var patchMaxWidth = 0

        init {
            numberFormat.maximumFractionDigits = 1
        }

        /**
         * Stores the item id in the view's tag, or 0 when the library has no such item. The icon
         * binder gets empty_item_slot along with the possibly null item info.
         */
        fun bindItemIcon(itemView: ImageView, itemId: Int) {
            val itemInfo = itemLibrary.getItemInfo(itemId)
            itemView.tag = if (itemInfo != null) itemId else 0
            ChampionIconBinder.setItemIcon(
                itemView,
                itemInfo, R.drawable.empty_item_slot
            )
        }

        /**
         * One listener is shared by every row. It relies on each row's clickable view having its
         * CustomGameInfo stored as the tag in onBindViewHolder.
         */
        private val onGameClickListener = View.OnClickListener {
            val info = it.tag as CustomGameInfo
            onGameClicked(info)
        }

        override fun getItemCount(): Int {
            return customGameInfo.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val v = inflater.inflate(R.layout.champion_changes_game_info, parent, false)
            return GameViewHolder(v)
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val vh = holder as GameViewHolder

            // matchData may be null. The row then shows placeholder values in the branches below.
            val info = customGameInfo[position]
            val data = info.matchData

            val stats = data?.stats

            val championInfo = championLibrary.getChampionInfo(info.championId)

            // minResolution 0L allows the smallest unit, so very recent games can show short spans
            // such as seconds.
            val relativeDate = DateUtils.getRelativeTimeSpanString(
                info.timestamp,
                System.currentTimeMillis(),
                0L,
                DateUtils.FORMAT_NUMERIC_DATE
            )

            // measure the widest texts once so every row lines up
            if (resultMaxWidth == 0) {
                // Unspecified specs measure each text at its natural, unconstrained width.
                val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                // The bound holder's own views are used to measure. Any text set here is
                // overwritten later in the same bind. If every measured width is 0, resultMaxWidth
                // stays 0 and this runs again on the next bind.
                vh.result().setText(R.string.victory)
                vh.result().measure(w, h)
                resultMaxWidth = vh.result().measuredWidth

                vh.result().setText(R.string.defeat)
                vh.result().measure(w, h)
                resultMaxWidth = if (vh.result().measuredWidth < resultMaxWidth) {
                    resultMaxWidth
                } else {
                    vh.result().measuredWidth
                }

                // The relative date and game type widths of every game also feed resultMaxWidth,
                // so one shared width covers the longest of these texts. The patch labels are
                // tracked separately in patchMaxWidth.
                for (c in customGameInfo) {
                    vh.relativeDate().text = DateUtils.getRelativeTimeSpanString(
                        c.timestamp,
                        System.currentTimeMillis(),
                        0L,
                        DateUtils.FORMAT_NUMERIC_DATE
                    )
                    vh.relativeDate().measure(w, h)
                    resultMaxWidth = if (vh.relativeDate().measuredWidth < resultMaxWidth) {
                        resultMaxWidth
                    } else {
                        vh.relativeDate().measuredWidth
                    }

                    // Games with no match data add nothing to the game type or patch widths.
                    val gameInfo = c.matchData
                    gameInfo?.let { matchData ->
                        vh.gameType().text =
                                GameFormatter.formatGameType(
                                    context,
                                    matchData.queueId,
                                    matchData.gameMode,
                                    matchData.gameType
                                )
                        vh.gameType().measure(w, h)
                        resultMaxWidth = if (vh.gameType().measuredWidth < resultMaxWidth) {
                            resultMaxWidth
                        } else {
                            vh.gameType().measuredWidth
                        }

                        val ver = matchData.version
                        val verSplit = ver.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val patchVerStr = getString(
                            R.string.patch_format,
                            verSplit[0] + "." + verSplit[1]
                        )

                        vh.patch().text = patchVerStr
                        vh.patch().measure(w, h)
                        // Keeps the widest patch label, which later sets the minimum width of
                        // every patch container.
                        patchMaxWidth = if (vh.patch().measuredWidth < patchMaxWidth) {
                            patchMaxWidth
                        } else {
                            vh.patch().measuredWidth
                        }
                    }
                }
            }

            // A champion that is not in the library gets a fixed image resource and no click
            // listener on its icon.
            if (championInfo == null) {
                vh.champion().setImageResource(2131230923)
                vh.champion().setOnClickListener(null)
            } else {
                ChampionIconBinder.setChampionIcon(
                    vh.champion(),
                    championInfo
                )
            }

            // The row is filled from match data when present. Otherwise every field becomes the
            // unknown string, a dash or empty text.
            if (data != null) {
                vh.gameType().text = GameFormatter.formatGameType(
                    context,
                    data.queueId,
                    data.gameMode,
                    data.gameType
                )

                // Splits the duration into whole minutes and leftover seconds. For example, 1865
                // gives 31 and 5, which go to game_length_format.
                val totalPDLastFewMatchesMinutes = data.gameDuration / 60
                val secondsRemainingMinutes = data.gameDuration % 60

                vh.map().text = GameFormatter.formatMap(data.mapId)
                vh.gameTime().text = context.getString(
                    R.string.game_length_format,
                    totalPDLastFewMatchesMinutes,
                    secondsRemainingMinutes
                )

                // The listener returns true, so a long press is consumed and does nothing else.
                vh.clickableView().setOnLongClickListener {
                    true
                }

                val ver = data.version
                val verSplit = ver.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val patchVerStr = getString(
                    R.string.patch_format,
                    verSplit[0] + "." + verSplit[1]
                )

                vh.patch().text = patchVerStr
            } else {
                vh.gameType().setText(R.string.unknownn)
                vh.map().setText(R.string.unknownn)
                vh.gameTime().text = "-"
                vh.clickableView().setOnLongClickListener(null)

                vh.patch().text = ""
            }

            // Applied to every row, including rows bound before a wider label was seen. Rows bound
            // after the one-time measuring use the final width.
            vh.patchContainer().minimumWidth = patchMaxWidth

            // Gives every result label the same fixed width, so the columns after it line up.
            vh.result().width = resultMaxWidth

            val endCal = Date()
            endCal.time = info.timestamp

            vh.relativeDate().text = relativeDate

            // store the game info in the clickable view's tag
            vh.clickableView().tag = info
            // The tag was set just above, before the listener that reads it is attached.
            vh.clickableView().setOnClickListener(onGameClickListener)

            // Only rows with stats get a win or loss colour and real items. The rest get empty
            // item slots, a neutral unknown result and dashes.
            if (stats != null) {
                val ms = stats.participantStats

                if (ms.win) {
                    vh.result().setText(R.string.victory)
                    vh.result().setTextColor(victoryColor)
                } else {
                    vh.result().setText(R.string.defeat)
                    vh.result().setTextColor(defeatColor)
                }

                // The seven item fields fill the seven icon slots in order; item0 goes to the
                // first view, with id item1.
                bindItemIcon(vh.items()[0], ms.item0)
                bindItemIcon(vh.items()[1], ms.item1)
                bindItemIcon(vh.items()[2], ms.item2)
                bindItemIcon(vh.items()[3], ms.item3)
                bindItemIcon(vh.items()[4], ms.item4)
                bindItemIcon(vh.items()[5], ms.item5)
                bindItemIcon(vh.items()[6], ms.item6)

                vh.kda().text = GameFormatter.formatKda(stats.participantStats)

                vh.cs().text = numberFormat.format(ms.totalMinionsKilled)
                vh.gold().text = numberFormat.format(ms.goldEarned)

                // wardsPlaced picks the plural form and is also the formatted number.
                vh.wardsStat().text =
                    context.resources.getQuantityString(R.plurals.wards_placed_format, ms.wardsPlaced,
                        ms.wardsPlaced
                    )
            } else {
                // Binding 0 clears each slot, so a reused row keeps no items from a previous game.
                for (j in vh.items().indices) {
                    bindItemIcon(vh.items()[j], 0)
                }
                vh.result().setText(R.string.unknownn)
                vh.result().setTextColor(neutralColor)
                vh.kda().text = "-"
                vh.cs().text = "-"
                vh.gold().text = "-"
                vh.wardsStat().text = "-"
            }
        }
    }

    /**
     * Looks up every row view once when the holder is made and returns them through accessor
     * functions, so binding does no view lookups.
     */
    class GameViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

        fun items(): Array<ImageView> {
            return items
        }
        /**
         * The array order matches the item0 to item6 order used in onBindViewHolder.
         */
        private val items: Array<ImageView> = arrayOf(
            view.findViewById(R.id.item1),
            view.findViewById(R.id.item2),
            view.findViewById(R.id.item3),
            view.findViewById(R.id.item4),
            view.findViewById(R.id.item5),
            view.findViewById(R.id.item6),
            view.findViewById(R.id.item7)
        )
        fun cs(): TextView {
            return cs
        }
        private val cs: TextView = view.findViewById(R.id.cs)
        fun gold(): TextView {
            return gold
        }
        private val gold: TextView = view.findViewById(R.id.gold)
        fun patch(): TextView {
            return patch
        }
        private val patch: TextView = view.findViewById(R.id.patch)
        fun patchContainer(): View {
            return patchContainer
        }
        private val patchContainer: View = view.findViewById(R.id.patch_container)
        fun champion(): ImageView {
            return champion
        }
        private val champion: ImageView = view.findViewById(R.id.champion)
        fun result(): TextView {
            return result
        }
        private val result: TextView = view.findViewById(R.id.result)
        fun relativeDate(): TextView {
            return relativeDate
        }
        private val relativeDate: TextView = view.findViewById(R.id.relative_date)
        fun clickableView(): View {
            return clickableView
        }
        private val clickableView: View = view.findViewById(R.id.clickable_view)
        fun gameType(): TextView {
            return gameType
        }
        private val gameType: TextView = view.findViewById(R.id.game_type)
        fun map(): TextView {
            return map
        }
        private val map: TextView = view.findViewById(R.id.map)
        fun gameTime(): TextView {
            return gameTime
        }
        private val gameTime: TextView = view.findViewById(R.id.game_time)
        fun wardsStat(): TextView {
            return wardsStat
        }
        private val wardsStat: TextView = view.findViewById(R.id.wards_stat)
        fun kda(): TextView {
            return kda
        }
        private val kda: TextView = view.findViewById(R.id.kda)
    }

    /**
     * Views for the header row: icon, name, title and role.
     */
    inner class BasicInfoViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        fun role(): TextView {
            return role
        }
        private val role: TextView = v.findViewById(R.id.role)
        fun subtitle(): TextView {
            return subtitle
        }
        private val subtitle: TextView = v.findViewById(R.id.subtitle)
        fun title(): TextView {
            return title
        }
        private val title: TextView = v.findViewById(R.id.name)
        fun icon(): ImageView {
            return icon
        }
        private val icon: ImageView = v.findViewById(R.id.icon)
    }

    /**
     * One text view per stat row filled in onBindViewHolder. range and movSpeed hold whole
     * numbers, and the rest hold ranges.
     */
    inner class StatsViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun health(): TextView {
            return health
        }
        private val health: TextView = v.findViewById(R.id.stat_health)
        fun healthRegen(): TextView {
            return healthRegen
        }
        private val healthRegen: TextView = v.findViewById(R.id.stat_health_regen)
        fun mana(): TextView {
            return mana
        }
        private val mana: TextView = v.findViewById(R.id.stat_mana)
        fun manaRegen(): TextView {
            return manaRegen
        }
        private val manaRegen: TextView = v.findViewById(R.id.stat_mana_regen)
        fun range(): TextView {
            return range
        }
        private val range: TextView = v.findViewById(R.id.stat_range)
        fun atkDamage(): TextView {
            return atkDamage
        }
        private val atkDamage: TextView = v.findViewById(R.id.stat_atk_damage)
        fun atkSpeed(): TextView {
            return atkSpeed
        }
        private val atkSpeed: TextView = v.findViewById(R.id.stat_atk_speed)
        fun armor(): TextView {
            return armor
        }
        private val armor: TextView = v.findViewById(R.id.stat_armor)
        fun magicRes(): TextView {
            return magicRes
        }
        private val magicRes: TextView = v.findViewById(R.id.stat_magic_res)
        fun movSpeed(): TextView {
            return movSpeed
        }
        private val movSpeed: TextView = v.findViewById(R.id.stat_mov_speed)
    }

    /**
     * The section title row needs no bound views, because onBindViewHolder sets nothing on it.
     */
    class TitleViewHolder(v: View) : RecyclerView.ViewHolder(v)

    /**
     * Views for the passive row. clickableIcon is a separate view from the icon and is the one
     * that takes the tap.
     */
    class PassiveViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        fun desc(): TextView {
            return desc
        }
        private val desc: TextView = v.findViewById(R.id.desc)
        fun name(): TextView {
            return name
        }
        private val name: TextView = v.findViewById(R.id.name)
        fun icon(): ImageView {
            return icon
        }
        private val icon: ImageView = v.findViewById(R.id.icon)
        fun clickableIcon(): View {
            return clickableIcon
        }
        private val clickableIcon: View = v.findViewById(R.id.clickable_icon)
    }

    /**
     * Views for one skill row, including the key label filled from keyToClientKey.
     */
    class AbilityViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        fun range(): TextView {
            return range
        }
        private val range: TextView = v.findViewById(R.id.range)
        fun skillKey(): TextView {
            return skillKey
        }
        private val skillKey: TextView = v.findViewById(R.id.skill_key)
        fun name(): TextView {
            return name
        }
        private val name: TextView = v.findViewById(R.id.name)
        fun icon(): ImageView {
            return icon
        }
        private val icon: ImageView = v.findViewById(R.id.icon)
        fun desc(): TextView {
            return desc
        }
        private val desc: TextView = v.findViewById(R.id.desc)
        fun cost(): TextView {
            return cost
        }
        private val cost: TextView = v.findViewById(R.id.cost)
        fun cooldown(): TextView {
            return cooldown
        }
        private val cooldown: TextView = v.findViewById(R.id.cooldown)
        fun clickableIcon(): View {
            return clickableIcon
        }
        private val clickableIcon: View = v.findViewById(R.id.clickable_icon)
    }

    /**
     * Argument keys, the dialog tag and the row positions of ChampionInfoAdapter.
     */
    companion object {
        val TAG = ChampionChangesFragment::class.java.simpleName

        /**
         * The region is stored as the name of a Region constant, because onCreate reads it back
         * with Region.valueOf.
         */
        private const val ARG_REGION = "ARG_REGION"
        private const val ARG_ACCOUNT_ID = "ARG_ACCOUNT_ID"

        /**
         * Must match the tag checked in onDialogResult.
         */
        private const val DIALOG_CHAMPION_NEVER_PLAYED = "DIALOG_CHAMPION_NEVER_PLAYED"

        /**
         * These serve as both fixed row positions and view types. POS_ABILITIES is also the offset
         * subtracted to index skills, so renumbering any of them changes the skill indexing.
         */
        const val POS_BASIC_INFO = 0
        const val POS_STATS = 1
        const val POS_TITLE = 2
        const val POS_PASSIVE = 3
        const val POS_ABILITIES = 4
    }
}
