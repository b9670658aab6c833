/*
 * Shows one champion's details in a RecyclerView and starts side tasks from its rows: a price
 * download, media playback, deep links into MainActivity and a context menu. onViewCreated waits
 * for the shared globals to be ready and looks the champion up by the "arg_id" argument. If the
 * details are already loaded it shows them at once; otherwise the view model loads them and the
 * observer shows them once a Success state arrives. ChampionInfoAdapter turns the champion into a
 * fixed row sequence: basic info, lore, stats, title, passive, then one row per skill. Click
 * listeners route back through the fragment's openMedia and openUrl, and onStop cancels any
 * running price loader.
 */
package com.dormetec.fenteria.encyclopedia

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.activity.MainActivity
import com.dormetec.fenteria.scrape.ChampionPricesAdapter
import com.dormetec.fenteria.scrape.WebsiteAdapterLoader
import app.shared.core.champion.ChampionInfoViewModel
import app.shared.core.champion.ChampionLoreAnimationListener
import app.shared.core.champion.ChampionPriceListener
import app.shared.core.ui.base.BaseBindingFragment
import app.settings.AppPreferences
import app.shared.core.util.ChampionIconBinder
import app.shared.core.util.ChampionTagUtils
import app.shared.core.util.DisplayUtils
import app.shared.core.util.LoadState
import services.AppServices
import app.shared.core.data.ChampionInfo
import app.shared.core.data.ChampionLibrary
import app.shared.core.databinding.FragmentChampionInfoBinding
import app.shared.core.widget.SpacingItemDecoration
import java.text.DecimalFormat
import java.util.Locale
import kotlinx.coroutines.launch
import q.w.m_2

/**
 * Hosts the view binding, the price loader and the view model, and owns the nested adapter, view
 * holders and click listeners that need its context and fragment manager.
 */
class ChampionInfoFragment : BaseBindingFragment<FragmentChampionInfoBinding>() {
    /**
     * Both lateinit fields are set in onViewCreated; championInfo is only set inside the
     * runWhenReady callback and is replaced again on a Success state, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var championLibrary: ChampionLibrary
    lateinit var championInfo: ChampionInfo

    /**
     * Holds at most one live loader; it is replaced in onViewCreated and cancelled in onStop.
     */
    private var pricesLoader: WebsiteAdapterLoader? = null

    /**
     * Scoped to this fragment, so the same view model and its state are reused when the view is
     * recreated.
     */
    private val viewModel : ChampionInfoViewModel by viewModels()

    @Suppress("MagicNumber")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentChampionInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStop() {
        super.onStop()

        // Stops the price download when the fragment is no longer visible; the null-safe call
        // covers champions whose price was already known, because no loader is started for them.
        pricesLoader?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The library reference is taken right away, but the champion lookup waits until the
        // globals report ready.
        val globals = AppServices.getGlobals()
        championLibrary = globals.championLibrary
        globals.runWhenReady(false) {
            // requireContext and requireArguments throw when the fragment is detached, so the
            // callback does nothing unless the fragment is still added.
            if (isAdded) {
                val context = requireContext()
                val champId = requireArguments().getInt("arg_id")

                // An id missing from the library throws IllegalStateException instead of
                // continuing with a null champion.
                val foundChampionInfo = checkNotNull(championLibrary.findChampion(champId))
                championInfo = foundChampionInfo

                // The prices loader is only started when the price is negative (not yet known). Any earlier
                // loader is cancelled first so that only one runs. The new one is stored so onStop
                // can cancel it.
                if (championInfo.ipPrice < 0) {
                    pricesLoader?.cancel()

                    val pricesAdapter = ChampionPricesAdapter()
                    val newPricesLoader = WebsiteAdapterLoader()
                    newPricesLoader.setListener(ChampionPriceListener(this))
                    newPricesLoader.load(pricesAdapter, PATH_PRICES, CACHE_KEY_PRICES,
                            CACHE_DURATION_PRICES)
                    newPricesLoader.start()
                    pricesLoader = newPricesLoader
                }

                // Champions whose details are already loaded are shown at once; otherwise the
                // progress bar stays visible until the observer below receives Success.
                if (foundChampionInfo.detailsLoaded) {
                    showChampion(foundChampionInfo)
                } else {

                    binding.progressBar.visibility = View.VISIBLE

                    // The coroutine is given the application context, so the loading work does not
                    // hold a reference to the fragment's context.
                    val applicationContext = context.applicationContext
                    // The state is set to Loading before the coroutine starts, so observers see
                    // Loading before any result.
                    viewModel.state.setLoading()
                    viewModel.viewModelScope.launch {
                        viewModel.loadChampionDetails(applicationContext, foundChampionInfo)
                    }
                }
            }
        }

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed; only
        // Success has an effect, and the other states are left empty.
        viewModel.state.observe(viewLifecycleOwner) { loadState ->

            when (loadState) {
                is LoadState.Error -> {

                }
                is LoadState.Loading -> {

                }
                is LoadState.Idle -> {

                }
                is LoadState.Success -> {
                    // The loaded value replaces the field, so later readers such as the adapter's
                    // listeners see the full details; the progress bar fades to alpha 0 while the
                    // list is shown.
                    if (isAdded) {
                        championInfo = loadState.value
                        binding.progressBar.animate()
                                .setListener(ChampionLoreAnimationListener(this))
                                .alpha(0f)
                        showChampion(loadState.value)
                    }
                }
            }
        }
    }

    @Suppress("MagicNumber")
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        if (!isAdded) return
        val activity = requireActivity()

        val inflater = activity.menuInflater
        // Every item of the inflated menu gets the same listener below, which only acts on
        // view_in_browser.
        inflater.inflate(R.menu.context_menu_champion_info_fragment, menu)

        // Returns true for every item, so the click counts as handled even when the id matches no
        // branch.
        val listener =  { item: MenuItem ->
            when(item.itemId) {
                R.id.view_in_browser -> {
                    // The tag is the string that onBindViewHolder stored on the passive or skill
                    // icon with ChampionTagUtils.createTag; a non-string tag throws
                    // ClassCastException here.
                    val tag = v.tag as String
                    openUrl(v.context, tag)
                }
            }
            true
        }

        for (i in 0 until menu.size()) {
            menu.getItem(i).setOnMenuItemClickListener(listener)
        }
    }

    private fun openUrl(context: Context, url: String) {
        // parentFragmentManager throws when the fragment is not attached, so the call is skipped
        // in that case.
        if (!isAdded) return

        val web = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        DisplayUtils.launchIntent(context, parentFragmentManager, web)
    }

    private fun showChampion(championInfo: ChampionInfo) {
        val context = context
        if (context != null) {
            // Each call installs a new adapter built from the given champion; a null context means
            // the fragment is detached and nothing is changed.
            binding.recyclerView.setHasFixedSize(true)
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = ChampionInfoAdapter(championInfo, context)


            // The spacing between rows comes from a dimension resource, so its pixel size follows
            // the screen density.
            val dividerHeight = context.resources.getDimensionPixelSize(R.dimen.champion_info_divider_space_height)
            val space = SpacingItemDecoration(dividerHeight, false)
            binding.recyclerView.addItemDecoration(space)
        }
    }

    private fun openMedia(context: Context, url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW

        // The suffix test is case-insensitive through Locale.US; for example "clip.MP4" gets the
        // video/mp4 type, and every other URL is sent with its data only.
        if(url.lowercase(Locale.US).endsWith("mp4")) {
            intent.setDataAndType(Uri.parse(url), "video/mp4")
        } else {
            intent.data = Uri.parse(url)
        }

        // When no installed app can handle the view intent, the URL goes through openUrl and
        // DisplayUtils.launchIntent instead.
        if (!DisplayUtils.canHandle(context, intent)) {
            openUrl(context, url)
        } else {
            context.startActivity(intent)
        }
    }

    /**
     * A row holds only its view type; the adapter finds which skill a row shows from its position.
     */
    data class Item(val itemType: Int)

    /**
     * The adapter reads championInfo only when it builds and binds rows, so a new champion value
     * needs a new adapter, which is what showChampion creates.
     */
    @Suppress("SameParameterValue")
    inner class ChampionInfoAdapter(val championInfo: ChampionInfo, val context: Context)
            : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Applies to the whole adapter: the lore toggle flips it and rebinding the lore row sets
         * maxLines from it.
         */
        var showingFullLore: Boolean = false
        /**
         * Prints up to two fraction digits and drops trailing zeros, for example 0.625 becomes
         * "0.62" under the default half-even rounding and 2.0 becomes "2".
         */
        private val intFormat = DecimalFormat("###.##")
        /**
         * Prints no fraction, for example 1860.6 becomes "1861".
         */
        private val wholeFormat = DecimalFormat("#")

        private val inflater : LayoutInflater = LayoutInflater.from(context)
        /**
         * Maps the lowercase skill key letters q, w, e and r to the letters shown on screen; a key
         * outside these four gives a null label.
         */
        private val keyLabels: HashMap<String, String> = HashMap()

        //must match item-types
        private val TYPE_BASIC_INFO = 0
        /**
         * The positions of the first five rows equal their type values (basic 0, lore 1, stats 2,
         * title 3, passive 4), and skill rows start at position 5, which is why binding subtracts
         * 5.
         */
        private val TYPE_LORE = 1
        private val TYPE_TITLE = 3
        private val TYPE_STATS = 2
        private val TYPE_PASSIVE = 4
        private val TYPE_SKILL = 5

        /**
         * Built once in init; its size is 5 plus the skill count, for example 9 rows for a
         * champion with four skills.
         */
        private val items: MutableList<Item>;

        init {
            val preferences = AppPreferences.preferences
            items = ArrayList()
            items.add(Item(TYPE_BASIC_INFO))
            items.add(Item(TYPE_LORE))
            items.add(Item(TYPE_STATS))
            items.add(Item(TYPE_TITLE))
            items.add(Item(TYPE_PASSIVE))

            // Adds one skill row per entry in championInfo.skills, in list order, so row 5 + i
            // shows skills[i].
            for (skill in championInfo.skills) {
                items.add(Item(TYPE_SKILL))
            }

            // When the boolean preference is on, q and w are shown as a and z; e and r stay the
            // same.
            if (preferences.getBoolean(context.getString(R.string.pref_key_use_azer), false)) {
                keyLabels["q"] = "a"
                keyLabels["w"] = "z"
                keyLabels["e"] = "e"
                keyLabels["r"] = "r"
            } else {
                keyLabels["q"] = "q"
                keyLabels["w"] = "w"
                keyLabels["e"] = "e"
                keyLabels["r"] = "r"
            }
        }

        /**
         * Formats both ends with the same DecimalFormat and joins them through the
         * generic_range_format string resource.
         */
        private fun formatRange(min: Double, max: Double, format: DecimalFormat): String {
            return getString(R.string.generic_range_format, format.format(min),
                    format.format(max))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The type is read from the row list, so it decides which holder onCreateViewHolder builds
         * for that position.
         */
        override fun getItemViewType(position: Int): Int {
            return items[position].itemType
        }

        /**
         * The three basic-info buttons get their listeners once, when the holder is created,
         * because those listeners need only the adapter and not the bound position; an unknown
         * type throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_BASIC_INFO -> {
                    val basicInfoViewHolder = BasicInfoViewHolder(
                            inflater.inflate(R.layout.champion_basic_info_item, parent, false))
                    basicInfoViewHolder.apply {
                        openChampionButton.setOnClickListener(
                                ChampionInfoAdapterActionListener(FLAG_ACTION_BUILD, this@ChampionInfoAdapter))
                        loreButton.setOnClickListener(
                                ChampionInfoAdapterActionListener(FLAG_ACTION_LORE, this@ChampionInfoAdapter))
                        skinsButton.setOnClickListener(
                                ChampionInfoAdapterActionListener(FLAG_ACTION_SKINS, this@ChampionInfoAdapter))
                    }
                }
                TYPE_LORE -> {
                    LoreViewHolder(
                            inflater.inflate(R.layout.champion_lore_item, parent, false))
                }
                TYPE_TITLE -> {
                    TitleViewHolder(
                            inflater.inflate(R.layout.encyclopedia_title_item, parent, false))
                }
                TYPE_SKILL -> {
                    SkillViewHolder(
                            inflater.inflate(R.layout.skill_item, parent, false))
                }
                TYPE_PASSIVE -> {
                    PassiveViewHolder(
                            inflater.inflate(R.layout.passive_item, parent, false))
                }
                TYPE_STATS -> {
                    StatsViewHolder(
                            inflater.inflate(R.layout.champion_stats_item, parent, false))
                }
                else -> throw RuntimeException("Unknown type: $viewType")
            }
        }

        @SuppressLint("SetTextI18n")
        @Suppress("MagicNumber")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Each branch casts the holder to the class that onCreateViewHolder built for the same
            // type.
            when (items[position].itemType) {
                TYPE_BASIC_INFO -> {
                    holder as BasicInfoViewHolder
                    ChampionIconBinder.bind(holder.icon, championInfo)

                    holder.icon.setOnClickListener {
                        // no action; keeps the icon clickable
                    }
                    // The name is lowercased with the device locale, so the result can differ
                    // between locales.
                    holder.nameView.text = championInfo.name.lowercase(Locale.getDefault())
                    holder.subtitleView.text = championInfo.subtitle
                    // The primary role label is bold over the whole text so far, and the optional
                    // secondary label is appended in a light typeface from prevLength to the end.
                    val s = SpannableStringBuilder()
                    var prevLength: Int
                    s.append(ChampionInfo.formatLabel(championInfo.role)?.uppercase(Locale.getDefault()))
                    s.setSpan(StyleSpan(Typeface.BOLD), 0, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    prevLength = s.length
                    val secondaryRole = championInfo.secondaryRole
                    // A secondaryRole of 0 means none, so only the primary label is shown.
                    if (secondaryRole != 0) {
                        s.append(ChampionInfo.formatLabel(secondaryRole)?.uppercase(Locale.getDefault()))
                        s.setSpan(TypefaceSpan("sans-serif-light"), prevLength, s.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    holder.roleView.text = s

                    val ipPrice = championInfo.ipPrice
                    // Three cases: a negative price shows the loading text while the download
                    // runs, a positive price shows both prices, and 0 shows a dash in both fields.
                    if (ipPrice < 0) {
                        // champion pricing info not available
                        holder.ipPriceView.setText(R.string.loading)
                        holder.rpPriceView.setText(R.string.loading)
                    } else if (ipPrice > 0) {
                        holder.ipPriceView.text = ipPrice.toString()
                        val rpPrice = championInfo.rpPrice
                        holder.rpPriceView.text = rpPrice.toString()
                    } else {
                        holder.ipPriceView.text = "-"
                        holder.rpPriceView.text = "-"
                    }
                }
                TYPE_LORE -> {
                    holder as LoreViewHolder
                    // The click and long-click listeners are set again on every bind, so they
                    // always point at the holder just bound.
                    holder.loreView.text = DisplayUtils.formatText(championInfo.lore)
                    holder.clickableView.setOnClickListener(
                            ChampionInfoAdapterToggleListener(FLAG_CHAMPION_LORE, this@ChampionInfoAdapter, holder))
                    // The long click opens a popup whose copy_text item copies the lore as it is
                    // shown; returning true keeps the long press from being treated as a click.
                    holder.clickableView.setOnLongClickListener {
                        val popup = PopupMenu(context, it)
                        popup.inflate(R.menu.menu_champion_lore)
                        popup.setOnMenuItemClickListener {  menuItem ->
                            when (menuItem.itemId) {
                                R.id.copy_text -> {
                                    DisplayUtils.copyText(context, holder.loreView.text.toString())
                                    return@setOnMenuItemClickListener true
                                }
                            }
                            return@setOnMenuItemClickListener false
                        }
                        popup.show()
                        return@setOnLongClickListener true
                    }

                    // Collapsed lore shows 3 lines; the toggle listener flips showingFullLore and
                    // rebinds this row to expand it.
                    if (showingFullLore) {
                        holder.loreView.maxLines = Integer.MAX_VALUE
                    } else {
                        holder.loreView.maxLines = 3
                    }
                }
                TYPE_STATS -> {
                    holder as StatsViewHolder
                    championInfo.run {
                        // Each range runs from the base value to base plus 17 per-level
                        // increments, for example healthBase 500 with healthPerLevel 80 gives 500
                        // to 1860, which wholeFormat prints without decimals.
                        holder.healthView.text = formatRange(healthBase,
                                healthBase + healthPerLevel * 17, wholeFormat)
                        holder.healthRegenView.text = formatRange(healthRegenBase,
                                healthRegenBase + healthRegenPerLevel * 17, intFormat)
                        holder.manaView.text = formatRange(manaBase,
                                manaBase + manaPerLevel * 17, intFormat)
                        holder.manaRegenView.text = formatRange(manaRegenBase,
                                manaRegenBase + manaRegenPerLevel * 17, intFormat)

                        // Range and move speed are shown as single values; toInt truncates, so
                        // 550.9 shows as 550.
                        holder.rangeView.text = range.toInt().toString()
                        holder.attackDamageView.text = formatRange(attackDamageBase,
                                attackDamageBase + attackDamagePerLevel * 17, intFormat)
                        holder.attackSpeedView.text = formatRange(attackSpeedBase,
                                attackSpeedBase + attackSpeedPerLevel * 17, intFormat)
                        holder.armorView.text = formatRange(armorBase,
                                armorBase + armorPerLevel * 17, intFormat)
                        holder.magicResistView.text = formatRange(magicResistBase,
                                magicResistBase + magicResistPerLevel * 17, intFormat)
                        holder.moveSpeedView.text = moveSpeed.toInt().toString()
                        // The four bars take the rating fields as they are.
                        holder.attackDamageBar.progress = attackDamageRating
                        holder.armorBar.progress = armorRating
                        holder.abilityPowerBar.progress = abilityPowerRating
                        holder.difficultyBar.progress = difficulty
                    }
                }
                TYPE_SKILL -> {
                    holder as SkillViewHolder
                    // Skill rows start at position 5, so position 5 maps to skills[0].
                    val skill = championInfo.skills[position - 5]
                    holder.skillKeyView.text = keyLabels[skill.key]
                    holder.descView.text = skill.formatDescription(context, intFormat)
                    // The formatted value inside each format string is made bold and colored by
                    // highlightText; for cooldown the highlighted part is the value with its
                    // seconds suffix.
                    holder.rangeView.text = highlightText(context,
                            getString(R.string.range_format, skill.rangeAsString), skill.rangeAsString)
                    holder.costView.text = highlightText(context,
                            getString(R.string.cost_format, skill.costAsString), skill.costAsString)
                    val cooldown = getString(R.string.suffix_seconds, skill.cooldownAsString)
                    holder.cooldownView.text = highlightText(context,
                            getString(R.string.cooldown_format, cooldown), cooldown)
                    holder.icon.setImageDrawable(skill.loadIcon(context))
                    holder.nameView.text = skill.name
                    // Skill tags use index position - 5 + 2, so the first skill gets 2, which
                    // follows the passive's 1; the tag is what openMedia and the context menu read
                    // as a URL.
                    holder.clickableIcon.tag = ChampionTagUtils.createTag(championInfo, holder.adapterPosition - 5 + 2)
                    holder.clickableIcon.setOnClickListener(
                            ChampionInfoAdapterToggleListener(FLAG_ABILITY, this@ChampionInfoAdapter, holder))
                    // Registering the icon makes a long press call onCreateContextMenu with that
                    // icon as v.
                    registerForContextMenu(holder.clickableIcon)
                }
                TYPE_PASSIVE -> {
                    holder as PassiveViewHolder
                    // The passive may be null, in which case the name and description are set from
                    // null values and no icon drawable is set.
                    val passive = championInfo.passive
                    holder.descView.text = DisplayUtils.formatText(passive?.description)
                    holder.icon.setImageDrawable(passive?.loadIcon(context))
                    holder.nameView.text = passive?.name
                    holder.clickableIcon.tag = ChampionTagUtils.createTag(championInfo, 1)
                    holder.clickableIcon.setOnClickListener(
                            ChampionInfoAdapterToggleListener(FLAG_PASSIVE, this@ChampionInfoAdapter, holder))
                    registerForContextMenu(holder.clickableIcon)
                }
            }
        }

        @Suppress("SameParameterValue")
        private fun highlightText(context: Context, text: String, substring: String?): SpannableString {
            val s = SpannableString(text)
            if (!substring.isNullOrBlank() && text.contains(substring)) {
                val index = text.indexOf(substring)
                // The bold span and the color span cover the same range, from index to index +
                // substring.length.
                s.setSpan(StyleSpan(Typeface.BOLD), index, index + substring.length, 0)
                s.setSpan(ForegroundColorSpan(
                        m_2.j(context, R.color.colorTextTitle)), index,
                        index + substring.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return s
        }


    }

    /**
     * Each holder looks up its child views once, when it is created, so binding only sets their
     * content.
     */
    class BasicInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
        val roleView: TextView = itemView.findViewById(R.id.role)
        val ipPriceView: TextView = itemView.findViewById(R.id.ip_price)
        val rpPriceView: TextView = itemView.findViewById(R.id.rp_price)

        //actions
        val openChampionButton: Button = itemView.findViewById(R.id.button_open_champion)
        val loreButton: Button = itemView.findViewById(R.id.button_lore)
        val skinsButton: Button = itemView.findViewById(R.id.button_skins)
    }

    class LoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val loreView: TextView = itemView.findViewById(R.id.lore)
        val clickableView: View = itemView.findViewById(R.id.clickable_view)
    }

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class PassiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.name)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val descView: TextView = itemView.findViewById(R.id.desc)
        val clickableIcon: View = itemView.findViewById(R.id.clickable_icon)
    }

    class SkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val skillKeyView: TextView = itemView.findViewById(R.id.skill_key)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val descView: TextView = itemView.findViewById(R.id.desc)
        val rangeView: TextView = itemView.findViewById(R.id.range)
        val costView: TextView = itemView.findViewById(R.id.cost)
        val cooldownView: TextView = itemView.findViewById(R.id.cooldown)
        val clickableIcon: View = itemView.findViewById(R.id.clickable_icon)
    }

    class StatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val healthView: TextView = itemView.findViewById(R.id.stat_health)
        val healthRegenView: TextView = itemView.findViewById(R.id.stat_health_regen)
        val manaView: TextView = itemView.findViewById(R.id.stat_mana)
        val manaRegenView: TextView = itemView.findViewById(R.id.stat_mana_regen)
        val rangeView: TextView = itemView.findViewById(R.id.stat_range)
        val attackDamageView: TextView = itemView.findViewById(R.id.stat_atk_damage)
        val attackSpeedView: TextView = itemView.findViewById(R.id.stat_atk_speed)
        val armorView: TextView = itemView.findViewById(R.id.stat_armor)
        val magicResistView: TextView = itemView.findViewById(R.id.stat_magic_res)
        val moveSpeedView: TextView = itemView.findViewById(R.id.stat_mov_speed)

        val attackDamageBar: ProgressBar = itemView.findViewById(R.id.pbar_stat_ad)
        val armorBar: ProgressBar = itemView.findViewById(R.id.pbar_stat_def)
        val abilityPowerBar: ProgressBar = itemView.findViewById(R.id.pbar_stat_ap)
        val difficultyBar: ProgressBar = itemView.findViewById(R.id.pbar_stat_diff)
    }

    /**
     * Each action starts MainActivity with a deep-link destination name and the champion id taken
     * from the adapter; FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing
     * MainActivity instance.
     */
    private inner class ChampionInfoAdapterActionListener(private val actionFlag: Int,
                                                                  private val target: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            when (actionFlag) {
                FLAG_ACTION_BUILD -> {

                    MainActivity.apply {
                        val context = view.context
                        // target must be the ChampionInfoAdapter, because the champion id is read
                        // from it.
                        val championInfo = (target as ChampionInfoAdapter).championInfo
                        val championId = championInfo.id

                        val intent = Intent(context, MainActivity::class.java)
                        intent.putExtra("deep_link_dst", MainActivity.DeepLinkDestination.CHAMPION_BUILD.name)
                        intent.putExtra("champion_id", championId)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }

                }
                FLAG_ACTION_LORE -> {

                    MainActivity.apply {
                        val context = view.context
                        val championInfo = (target as ChampionInfoAdapter).championInfo
                        val championId = championInfo.id

                        val intent = Intent(context, MainActivity::class.java)
                        intent.putExtra("deep_link_dst", MainActivity.DeepLinkDestination.CHAMPION_LORE.name)
                        intent.putExtra("champion_id", championId)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }

                }
                FLAG_ACTION_SKINS -> {
                    MainActivity.apply {
                        val context = view.context
                        val championInfo = (target as ChampionInfoAdapter).championInfo
                        val championId = championInfo.id

                        val intent = Intent(context, MainActivity::class.java)
                        intent.putExtra("deep_link_dst", MainActivity.DeepLinkDestination.CHAMPION_SKINS.name)
                        intent.putExtra("champion_id", championId)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }


                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Handles clicks on the lore, passive and skill rows; target must be the ChampionInfoAdapter
     * and holder must match the flag's view holder type, or the casts throw.
     */
    private inner class ChampionInfoAdapterToggleListener(private val actionFlag: Int,
                                                                  private val target: Any,
                                                                  private val holder: Any) : View.OnClickListener {
        override fun onClick(view: View) {
            when (actionFlag) {
                FLAG_CHAMPION_LORE -> {
                    val adapter = target as ChampionInfoAdapter
                    // Flipping the shared flag and notifying only the lore row's position rebinds
                    // that row, which then applies the new maxLines.
                    adapter.showingFullLore = !adapter.showingFullLore
                    adapter.notifyItemChanged((holder as LoreViewHolder).adapterPosition)
                }
                FLAG_ABILITY -> {
                    val adapter = target as ChampionInfoAdapter
                    val fragment = this@ChampionInfoFragment
                    // The URL is the tag that onBindViewHolder last set on this holder's icon, so
                    // it always matches the row currently shown.
                    val url = (holder as SkillViewHolder).clickableIcon.tag as String
                    fragment.openMedia(adapter.context, url)
                }
                FLAG_PASSIVE -> {
                    val adapter = target as ChampionInfoAdapter
                    val fragment = this@ChampionInfoFragment
                    val url = (holder as PassiveViewHolder).clickableIcon.tag as String
                    fragment.openMedia(adapter.context, url)
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * The prices download uses a cache duration of 24 * 60 * 60 * 1000 = 86,400,000 ms, one day,
     * computed as an Int and then widened to Long.
     */
    companion object {
        val TAG = ChampionInfoFragment::class.java.simpleName

        /**
         * The action flags and the toggle flags reuse the values 0 to 2, which works only because
         * each set is checked in its own listener class.
         */
        private const val FLAG_ACTION_BUILD = 0
        private const val FLAG_ACTION_LORE = 1
        private const val FLAG_ACTION_SKINS = 2
        private const val FLAG_CHAMPION_LORE = 0
        private const val FLAG_PASSIVE = 1



        //price data
        private const val PATH_PRICES = "http://cdn.example/data2/price/prices.json"

        //cache keys
        private const val CACHE_KEY_PRICES = "__CHAMPION_PRICES__"

        //cache durations
        private const val CACHE_DURATION_PRICES = (24 * 60 * 60 * 1000).toLong()
        private const val FLAG_ABILITY = 2
    }
}
