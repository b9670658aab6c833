/*
 * Helpers for the TFT screens: map a cost tier to drawables and colors, score and sort the traits
 * of a list of champions, and fill view groups with champion and trait rows. Trait score
 * multipliers live in a nullable in-memory map. It is loaded from app preferences as JSON on first
 * use and replaced on save, so getTraitScore, getTraitScoreMultipliers and
 * saveTraitScoreMultipliers share that one cache. populateChampionViews reuses child views through
 * the first pool of a ViewRecycler. populateTraitViews rebuilds its container each call and loads
 * missing trait icons from assets on the IO dispatcher, caching each icon on its trait.
 */
package com.dormetec.fenteria.tft

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.widget.ImageViewCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import colors.ColorUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.view.HexagonView
import com.squareup.moshi.Types
import app.image.ImageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui4.ViewRecycler
import app.settings.AppPreferences
import app.build.TftDataSource
import colors.ContextColors
import app.ui3.DensityUtils
import java.util.EmptyStackException

object TftUtil {
    private val TAG: String = TftUtil::class.java.canonicalName

    /**
     * Tiers 1 to 4 get their own shape, and 5 through 99 share the tier-5 shape. Any other value,
     * such as 0, a negative or 100, falls back to the tier-1 shape.
     */
    fun getTierIconRes(tier: Int): Int = when (tier) {
        1 -> R.drawable.bg_tft_tier1_shape
        2 -> R.drawable.bg_tft_tier2_shape
        3 -> R.drawable.bg_tft_tier3_shape
        4 -> R.drawable.bg_tft_tier4_shape
        5, in 6..99 -> R.drawable.bg_tft_tier5_shape
        else -> R.drawable.bg_tft_tier1_shape
    }

    /**
     * Uses the same tier ranges as getTierIconRes, but an out-of-range tier takes the theme's
     * tftTierDefaultColor attribute instead of the tier-1 color.
     */
    fun getTierColor(context: Context, tier: Int): Int = when (tier) {
        1 -> ColorUtils.getColor(context, R.color.tft_tier1_bg)
        2 -> ColorUtils.getColor(context, R.color.tft_tier2_bg)
        3 -> ColorUtils.getColor(context, R.color.tft_tier3_bg)
        4 -> ColorUtils.getColor(context, R.color.tft_tier4_bg)
        5, in 6..99 -> ColorUtils.getColor(context, R.color.tft_tier5_bg)
        else -> ContextColors.getAttrColor(context, R.attr.tftTierDefaultColor)
    }

    /**
     * Null until the first load or save. A JSON value that parses to null also leaves it null, so
     * the next lookup reloads it.
     */
    private var traitScoreMultipliers: Map<String, Double>? = null

    /**
     * Worked example: effects with minUnits 2, 4 and 6 and units = 5. Two effects pass, so
     * numFlags = 2, extra = 5 - 4 = 1 and counted = 4. The score is 2 / 3 * 1000 * 4 * multiplier,
     * which is about 2666.7 at multiplier 1.0. If no effect passes, numFlags is 0 and the score is
     * 0.
     */
    fun getTraitScore(trait: TftTraitInfo, units: Int): Float {
        var numFlags = 0
        var extra = 0
        for (effect in trait.effects) {
            if (units >= effect.minUnits) {
                numFlags++
                extra = units - effect.minUnits
            }
        }
        val counted = units - extra

        // The multipliers are loaded only when the cache is null. A trait key missing from the map
        // scores with multiplier 1.0.
        val multiplier = (traitScoreMultipliers ?: run {
            loadTraitScoreMultipliers()
            traitScoreMultipliers
        })?.get(trait.key) ?: 1.0

        // With an empty effects list this is a float 0 / 0, which gives NaN.
        return numFlags.toFloat() / trait.effects.size * 1000 * counted * multiplier.toFloat()
    }

    /**
     * Only these keys have a translation; every other key goes through translate's fallback.
     */
    private val translations by lazy {
        mapOf(
            "item_group" to R.string.item_group,
            "premade" to R.string.tft_premade,
            "gold" to R.string.bb_gold,
        )
    }

    /**
     * An unknown key logs a warning and is returned unchanged, so the caller always gets a
     * non-null string.
     */
    fun translate(context: Context, key: String): String {
        val string = translations[key]?.let { context.getString(it) }
        if (string != null) {
            return string
        }
        Log.w(TAG, "No translation for key '$key'")
        return key
    }

    private val ignoreVars by lazy {
        setOf(
            "armor",
            "magicResist",
            "critDamage",
            "a",
            "b",
            "c",
        )
    }

    /**
     * The match is exact and case-sensitive, so any key outside ignoreVars counts as tracked.
     */
    fun isTrackedVar(key: String): Boolean {
        return key !in ignoreVars
    }

    /**
     * The cache is updated before the write, so lookups see the new values at once. apply() writes
     * to disk asynchronously.
     */
    fun saveTraitScoreMultipliers(map: Map<String, Double>) {
        // Double is given as the boxed class so the adapter matches Map<String, Double> and
        // decodes the values as Double objects.
        val jsonAdapter = DensityUtils.getMoshi().adapter<Map<String, Double>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Double::class.javaObjectType,
            )
        )
        traitScoreMultipliers = map
        AppPreferences.preferences.edit().putString(
            "tft_trait_score_multipliers", jsonAdapter.toJson(map)
        ).apply()
    }

    /**
     * Always re-reads preferences, replacing the cache, and returns an empty map when the stored
     * JSON parses to null.
     */
    fun getTraitScoreMultipliers(): Map<String, Double> {
        loadTraitScoreMultipliers()
        return traitScoreMultipliers ?: mapOf()
    }

    private fun loadTraitScoreMultipliers() {
        val prefs = AppPreferences.preferences
        val jsonAdapter = DensityUtils.getMoshi().adapter<Map<String, Double>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Double::class.javaObjectType,
            )
        )
        val json = prefs.getString("tft_trait_score_multipliers", null)
        traitScoreMultipliers = if (json != null) {
            jsonAdapter.fromJson(json)
        } else {
            // The default used when nothing has been saved yet.
            mapOf("pirate" to 0.5)
        }
    }

    /**
     * Uses the same tier ranges as getTierIconRes. The view shows the raw tier number, even for
     * tiers outside 1 to 5.
     */
    fun styleCostView(costView: TextView, tier: Int) {
        val context = costView.context
        val hp = DensityUtils.dpToPx(6f).toInt()
        val bgRes = when (tier) {
            1 -> R.drawable.bg_tft_cost1_shape
            2 -> R.drawable.bg_tft_cost2_shape
            3 -> R.drawable.bg_tft_cost3_shape
            4 -> R.drawable.bg_tft_cost4_shape
            5, in 6..99 -> R.drawable.bg_tft_cost5_shape
            else -> R.drawable.bg_tft_cost1_shape
        }
        costView.setBackgroundResource(bgRes)
        costView.text = tier.toString()
        costView.setPadding(hp, 0, hp, 0)
        costView.setTextColor(ColorUtils.getColor(context, R.color.tft_cost_text))
        costView.textSize = 12f

        // If the drawable can't be loaded, the view keeps its background and text but gets no coin
        // icon.
        val coinDrawable = context.getDrawable(R.drawable.tft_coin_16)
        if (coinDrawable != null) {
            val s = DensityUtils.dpToPx(8f).toInt()
            // setCompoundDrawables draws nothing without explicit bounds, so an 8dp square is set
            // first.
            coinDrawable.setBounds(0, 0, s, s)
            costView.setCompoundDrawables(coinDrawable, null, null, null)
            costView.compoundDrawablePadding = DensityUtils.dpToPx(4f).toInt()
        }
    }

    /**
     * The count == trait.effects.size check runs first. A trait with one effect at count 1
     * therefore gets the max background. Counts 2 and 3 at their own size hit the same max branch
     * before the per-count cases.
     */
    fun styleTraitHexagon(view: HexagonView, trait: TftTraitInfo, count: Int) {
        val context = view.context
        val bgTint: ColorStateList
        val hexBg: Int
        when {
            count == trait.effects.size -> {
                bgTint = ColorStateList.valueOf(ColorUtils.getColor(context, R.color.tft_tier_unique_border))
                hexBg = ColorUtils.getColor(context, R.color.tft_hex_max_bg)
            }
            count == 1 -> {
                bgTint = ColorStateList.valueOf(ColorUtils.getColor(context, R.color.tft_tier_unique_border))
                hexBg = ColorUtils.getColor(context, R.color.tft_tier_unique_bg)
            }
            count == 2 -> {
                bgTint = ColorStateList.valueOf(ColorUtils.getColor(context, R.color.tft_tier_unique_border))
                hexBg = ColorUtils.getColor(context, R.color.tft_hex_tier2_bg)
            }
            // Count 3 below the maximum uses the same background color as the max case.
            count == 3 -> {
                bgTint = ColorStateList.valueOf(ColorUtils.getColor(context, R.color.tft_tier_unique_border))
                hexBg = ColorUtils.getColor(context, R.color.tft_hex_max_bg)
            }
            else -> {
                // Idle counts, including 0 and any count above 3 that isn't the maximum, use the
                // listItem attribute color at alpha 102 of 255.
                bgTint = ColorStateList.valueOf(
                    ImageUtils.withAlpha(ContextColors.getAttrColor(context, R.attr.listItem), 102)
                )
                hexBg = ColorUtils.getColor(context, R.color.tft_hex_idle_bg)
            }
        }
        ImageViewCompat.setImageTintList(view, bgTint)
        view.setHexagonColor(hexBg)
    }

    /**
     * The first sort key is the negated share of active effects, so higher shares come first.
     * Example with 3 effects: 3 active gives -1, 2 active gives about -0.67, and none active gives
     * +1, which puts inactive traits last. Ties are broken by descending unit count.
     */
    fun getSortedTraitCounts(composition: List<Any>, traitDictionary: TftDataSource): LinkedHashMap<TftTraitInfo, Int> {
        val unsorted = countTraits(composition, traitDictionary)
        val sorted = unsorted.entries.sortedWith(
            compareBy<Map.Entry<TftTraitInfo, Int>>(
                { entry ->
                    val activeEffects = entry.key.countActiveEffects(unsorted[entry.key] ?: 0)
                    -(if (activeEffects > 0) activeEffects.toFloat() / entry.key.effects.size else -1f)
                },
                { -it.value },
            ),
        )

        // A LinkedHashMap keeps the sorted order when callers iterate the result.
        return sorted.associateTo(LinkedHashMap()) { it.key to it.value }
    }

    /** An item's rarity: how many components it is made of (0 for a base component). */
    fun getItemRarity(item: TftItemInfo): Int = item.from.size

    /**
     * Champions add one count per trait key, and items add nothing. Keys that traitDictionary
     * can't resolve are skipped. Any other element type throws a RuntimeException.
     */
    fun countTraits(list: List<Any>, traitDictionary: TftDataSource): HashMap<TftTraitInfo, Int> {
        val map = HashMap<TftTraitInfo, Int>()
        for (unit in list) {
            val traitKeys = when (unit) {
                is TftChampionInfo -> unit.traits
                is TftItemInfo -> emptyList()
                else -> throw RuntimeException("Unexpected item type: ${unit::class}")
            }
            for (key in traitKeys) {
                val trait = traitDictionary.getTraitByKey(key) ?: continue
                map[trait] = (map[trait] ?: 0) + 1
            }
        }
        return map
    }

    /**
     * First the number of children is matched to the list size, then each element is bound to the
     * child at its index. Item elements need bindItem, or checkNotNull throws
     * IllegalStateException. Elements of any other type leave their view unbound.
     */
    fun populateChampionViews(
        target: ViewGroup,
        championsAndTraitItems: List<Any>,
        viewRecycler: ViewRecycler,
        layoutRes: Int,
        viewHolderFactory: (View) -> ChampionViewHolder = { ChampionViewHolder(it) },
        bindChampion: (ChampionViewHolder, TftChampionInfo) -> Unit,
        bindItem: ((ChampionViewHolder, TftItemInfo) -> Unit)? = null,
    ) {
        val numGridItems = championsAndTraitItems.size
        val numViews = target.childCount
        val viewManager = LayoutInflater.from(target.context)
        val recycler = viewRecycler.pools[0]

        // Recycle or add views
        if (numViews > numGridItems) {
            // Surplus trailing children go to the pool first and are then removed in a single
            // removeViews call. Example: 7 children and 5 items push and remove indices 5 and 6.
            val viewsToRemove = numViews - numGridItems
            val removeStart = numViews - viewsToRemove
            for (i in removeStart until numViews) {
                val view = target.getChildAt(i)
                recycler.push(view)
            }
            target.removeViews(removeStart, viewsToRemove)
        } else {
            for (i in numViews until numGridItems) {
                var view: View? = null
                try {
                    // An empty pool surfaces as EmptyStackException, which leaves view null and
                    // leads to inflation.
                    view = recycler.pop()
                } catch (e: EmptyStackException) {
                    // no recycled view left, a new one is inflated below
                }

                if (view == null) {
                    view = viewManager.inflate(layoutRes, target, false)
                    // Only freshly inflated views get a holder tag and the coin icon. A recycled
                    // view keeps what it got when first inflated.
                    val holder = viewHolderFactory(view!!)
                    view.tag = holder

                    view.context.getDrawable(R.drawable.tft_coin_16)?.let { drawable ->
                        val s = DensityUtils.dpToPx(8f).toInt()
                        drawable.setBounds(0, 0, s, s)
                        holder.cost.setCompoundDrawables(drawable, null, null, null)
                        holder.cost.compoundDrawablePadding = DensityUtils.dpToPx(4f).toInt()
                    }
                }

                target.addView(view)
            }
        }

        // Bind data to views
        for (pair in championsAndTraitItems.withIndex()) {
            val index = pair.index
            val element = pair.value
            when (element) {
                is TftChampionInfo -> {
                    // The cast relies on the holder tag set when the view was inflated.
                    val holder = target.getChildAt(index).tag
                    bindChampion(holder as ChampionViewHolder, element)
                }
                is TftItemInfo -> {
                    val holder = target.getChildAt(index).tag as ChampionViewHolder
                    checkNotNull(bindItem)(holder, element)
                }
            }
        }
    }

    /**
     * Each call removes all children and inflates one new row per trait, in the collection's
     * iteration order.
     */
    fun populateTraitViews(
        context: Context,
        traitsContainer: ViewGroup,
        collection: Collection<TftTraitInfo>,
        scope: LifecycleCoroutineScope,
        layoutRes: Int,
        onClick: ((TftTraitInfo) -> Unit)? = null,
        onBind: ((TftTraitInfo, View) -> Unit)? = null,
    ) {
        val inflater = LayoutInflater.from(context)
        traitsContainer.removeAllViews()

        for (trait in collection) {
            val row = inflater.inflate(layoutRes, traitsContainer, false)
            val nameView: TextView = row.findViewById(R.id.name)
            // If the layout has no R.id.icon this is null, and applyTraitDrawable then puts the
            // icon inline beside the name.
            val iconView = row.findViewById<ImageView>(R.id.icon)

            // A cached icon is applied at once. Otherwise it is decoded on the IO dispatcher, then
            // stored on the trait and applied on the main thread, so later calls reuse it.
            val cachedDrawable = trait.getDrawable()
            if (cachedDrawable != null) {
                applyTraitDrawable(iconView, nameView, cachedDrawable)
            } else {
                scope.launch {
                    val drawable = withContext(Dispatchers.IO) {
                        loadTraitDrawable(context, trait)
                    }
                    withContext(Dispatchers.Main) {
                        trait.setDrawable(drawable)
                        applyTraitDrawable(iconView, nameView, drawable)
                    }
                }
            }

            nameView.text = trait.name

            if (onClick != null) {
                row.setOnClickListener { onClick(trait) }
            }

            // Runs after the default binding and before the row is attached, so onBind can
            // override the name or click handling.
            onBind?.invoke(trait, row)
            traitsContainer.addView(row)
        }
    }

    /** The trait's icon from the app's assets. */
    private fun loadTraitDrawable(context: Context, trait: TftTraitInfo): Drawable =
        context.assets.open(trait.getAssetName()).use { Drawable.createFromStream(it, trait.getAssetName())!! }

    /** Places a loaded drawable into either the icon ImageView or as inline compound drawable. */
    fun applyTraitDrawable(iconView: ImageView?, nameView: TextView, drawable: Drawable) {
        // A new copy comes from the constant state, so changes to one row's bounds or tint don't
        // touch the cached drawable that other rows share. Without a constant state the copy is
        // null and no icon is shown.
        val mutated = drawable.constantState?.newDrawable()?.mutate()
        if (iconView != null) {
            iconView.setImageDrawable(mutated)
        } else {
            // Inline icons are sized to a 16dp square, because setCompoundDrawables needs explicit
            // bounds.
            mutated?.setBounds(0, 0, DensityUtils.dpToPx(16f).toInt(), DensityUtils.dpToPx(16f).toInt())
            nameView.setCompoundDrawables(mutated, null, null, null)
        }
    }

    /**
     * Open so a viewHolderFactory can return a subclass. Both lookups run once, at construction,
     * against the inflated row.
     */
    open class ChampionViewHolder(val itemView: View) {
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val cost: TextView = itemView.findViewById(R.id.champion_cost)
    }
}
