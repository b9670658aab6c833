/*
 * Feeds one RecyclerView in one of two modes, fixed by which public constructor is used: a
 * champion's skin list, or a TFT trait page listing the trait and its champions. The mode decides
 * how rows are typed, created and bound, and what the shared extra value holds: a localized medium
 * date formatter for skins, the TftTraitInfo for traits. In skin mode each bind checks for an
 * offline copy of the splash, fills the skin URL if it is absent, queues a Coil image request and
 * wires a SkinClickListener. In trait mode each item's IndexHolder index chooses the row layout.
 */
package app.champion

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSkinBinding
import app.encyclopedia.ChampionViewHolder
import app.encyclopedia.ClickDispatcher
import app.encyclopedia.IndexHolder
import app.encyclopedia.ItemViewHolder
import app.encyclopedia.TftChampionState
import app.settings.ViewClickListener
import app.support.ViewFinder
import app.ui3.BindingViewHolder
import common.loadImage
import androidx.fragment.app.Fragment
import app.ui.EmptyItemViewHolder
import coil.imageLoader
import coil.request.ImageRequest
import com.dormetec.fenteria.R
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.TftTraitInfoFragment
import com.dormetec.fenteria.library.champions.ChampionInfo.Skin
import com.dormetec.fenteria.library.tft.TftTraitInfo
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.skins.ChampionSkinsFragment
import com.dormetec.fenteria.tft.TftUtil
import com.dormetec.fenteria.view.ReactiveImageView
import com.google.android.material.card.MaterialCardView
import download.ApiClient
import java.io.File
import kotlin.jvm.internal.Ref
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * View types for trait mode; getItemViewType passes each item's IndexHolder index through
 * unchanged, so every index must be one of these three or onCreateViewHolder throws.
 */
private const val VIEW_TYPE_ITEM = 1
private const val VIEW_TYPE_CHAMPION = 2
private const val VIEW_TYPE_EMPTY = 3

/**
 * Private, so mode, fragment type, items and extra only ever arrive in the two pairings below; the
 * unchecked casts in onBindViewHolder rely on that pairing.
 */
class SkinAdapter private constructor(
    private val mode: Int,
    private val fragment: Fragment,
    val context: Context,
    val items: ArrayList<Any>,
    private val extra: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // スキン一覧用
    constructor(
        fragment: ChampionSkinsFragment,
        context: MainActivity
    ) : this(
        MODE_CHAMPION,
        fragment,
        context,
        ArrayList(),
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    )

    // TFT特性用
    constructor(
        fragment: TftTraitInfoFragment,
        context: Context,
        traits: ArrayList<Any>,
        traitInfo: TftTraitInfo
    ) : this(MODE_TFT_TRAIT, fragment, context, traits, traitInfo)

    companion object {
        private const val MODE_CHAMPION = 0 // スキン一覧
        private const val MODE_TFT_TRAIT = 1 // TFT特性
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Skin mode returns the default type for every row, and onCreateViewHolder ignores the type in
     * that mode.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            MODE_TFT_TRAIT -> {
                (items[position] as IndexHolder).index
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            MODE_CHAMPION -> {
                // The holder must come from the skin branch of onCreateViewHolder; these casts
                // fail for any other holder.
                val itemBinding = (holder1 as BindingViewHolder<*>).binding as ItemSkinBinding
                val skin = items[position] as Skin
                val fragment = fragment as ChampionSkinsFragment

                // Offline file name, e.g. champion id Foo and skin id 3 give Foo_skin_3. Existence
                // is checked here at bind time, so a file saved later is only noticed once the row
                // is rebound.
                val localSkinName = "${fragment.championInfo.id}_skin_${skin.id}"
                val offlineDir = fragment.offlineStorage.offlineDataDir
                val exists = File(offlineDir, localSkinName).exists()

                // Fills the URL on the Skin object the first time it is missing, so
                // SkinClickListener's URL branch has one to use.
                if (skin.url == null) {
                    skin.url = ApiClient.getSkinUrl(fragment.championInfo, skin)
                }

                // Image Loading Logic
                val imageSource = ChampionSkinImages.loadSource(fragment.championInfo, skin, fragment.offlineStorage)
                val loader = itemBinding.splashImage.context.imageLoader
                val request = ImageRequest.Builder(itemBinding.splashImage.context)
                    .data(imageSource)
                    .target(itemBinding.splashImage)
                    .build()
                // Loads asynchronously into the splash view rather than blocking the bind.
                loader.enqueue(request)

                // Makes the name file-friendly: "A: B" becomes "A__B", because both the colon and
                // the space turn into underscores.
                val name = skin.name.replace(':', '_').replace(' ', '_')

                // Pre-calculate name for click listener
                var finalName = name
                // A skin named default is titled with the champion's name in the viewer instead.
                if (finalName == "default") {
                    finalName = fragment.championInfo.name
                }

                // The name goes in a Ref that the listener reads at click time; exists and
                // localSkinName decide between the local file and the URL.
                itemBinding.splashImage.setOnClickListener(
                    SkinClickListener(
                        exists,
                        fragment,
                        this@SkinAdapter,
                        Ref.ObjectRef<String>().apply { element = finalName },
                        localSkinName,
                        skin
                    )
                )

                itemBinding.nameText.apply {
                    // The default skin shows R.string.undefined rather than its raw name.
                    if (skin.name == "default") {
                        setText(R.string.undefined)
                    } else {
                        text = skin.name
                    }
                }

                // Price / release date
                val skinInfo = fragment.skinCostManager.find(skin.id)
                // A skin with no cost record hides the price line entirely.
                itemBinding.priceText.apply {
                    if (skinInfo != null) {
                        val priceClass = skinInfo.priceClass
                        // Price classes: -2 shows R.string.title_rental_event and any other value
                        // up to 0 shows R.string.title_undefined, both with the pay icon; 1 to 10
                        // shows the number with the ogre icon, e.g. 5 shows "5"; above 10 shows
                        // the number with the pay icon, e.g. 1350.
                        val priceName: String = when {
                            priceClass <= 0 -> {
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pay, 0, 0, 0)
                                when (priceClass) {
                                    -2 -> this@SkinAdapter.context.getString(R.string.title_rental_event)
                                    else -> this@SkinAdapter.context.getString(R.string.title_undefined)
                                }
                            }
                            priceClass <= 10 -> {
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ogre, 0, 0, 0)
                                priceClass.toString()
                            }
                            else -> {
                                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pay, 0, 0, 0)
                                priceClass.toString()
                            }
                        }

                        val releaseDate = skinInfo.releaseDate
                        // The release date is in epoch milliseconds, converted to the device time
                        // zone and formatted with the formatter held in extra; 0 or less means no
                        // date, and then only the price name is shown.
                        val releaseDateText: String? = when {
                            releaseDate > 0 -> ZonedDateTime.ofInstant(Instant.ofEpochMilli(releaseDate), ZoneId.systemDefault())
                                .toLocalDate()
                                .format(extra as DateTimeFormatter)
                            else -> null
                        }

                        if (releaseDateText == null) {
                            text = priceName
                        } else {
                            text = fragment.getString(R.string.status_skin_release_date, priceName, releaseDateText)
                        }

                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }

                itemBinding.optionsButton.setOnClickListener(
                    ViewClickListener(fragment, skin, this@SkinAdapter, 5)
                )
            }
            else -> {
                // Trait mode: the header row shows the trait from extra, not items[position]; rows
                // of the empty type match neither branch and get no binding.
                if (holder1 is ItemViewHolder) {
                    val trait = extra as TftTraitInfo
                    holder1.imageView.loadImage(trait)
                    holder1.nameView.text = trait.name
                    holder1.subtitleView.text = trait.getExpandedDesc()
                } else if (holder1 is ChampionViewHolder) {
                    val championState = items[position] as TftChampionState
                    val champion = championState.tftChampion
                    val imageView = holder1.championImage
                    imageView.loadImage(champion)
                    // The outline colour follows the champion's cost tier, and the cost label
                    // below is styled from the same cost.
                    imageView.setStrokeColor(
                        ColorStateList.valueOf(
                            TftUtil.getTierColor(context, champion.cost)
                        )
                    )

                    holder1.levelText.apply {
                        TftUtil.styleCostView(this, champion.cost)
                    }

                    holder1.nameText.text = champion.name

                    // requireParentFragment throws unless this fragment is nested in another, and
                    // the tap handler also casts that parent to EncyclopediaFragment; a trait
                    // whose key has no id opens nothing.
                    val traitFragment = fragment as TftTraitInfoFragment
                    holder1.container.apply {
                        // Trait keys with no match in the repository are dropped by filterNotNull
                        // before icons are built.
                        TftUtil.populateTraitViews(
                            this@SkinAdapter.context,
                            this,
                            champion.traits.map { traitName ->
                                traitFragment.repository.getTraitByKey(traitName)
                            }.filterNotNull(),
                            traitFragment.lifecycleScope,
                            R.layout.view_trait_icon,
                            // A trait tapped on a champion's row opens that trait's page.
                            { trait ->
                                traitFragment.repository.getIdByKey(trait.key)?.let {
                                    (traitFragment.requireParentFragment() as EncyclopediaFragment).openPage(it, EncyclopediaFragment.PageType.Tft, true)
                                }
                            },
                            null
                        )
                    }

                    holder1.itemView.setOnClickListener(
                        ClickDispatcher(
                            traitFragment,
                            5,
                            champion
                        )
                    )
                }
            }
        }
    }

    /**
     * Skin mode ignores viewType and always builds the skin card; trait mode inflates one layout
     * per view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            MODE_CHAMPION -> {
                val view = inflater.inflate(R.layout.item_skin, parent, false)
                // Bind the item views; the first one not found is reported
                var missingId = R.id.pick_rate
                // missingId is moved forward before each lookup, so if skin_price is absent the
                // exception names skin_price.
                val nameText = ViewFinder.find(view, R.id.pick_rate) as TextView?
                if (nameText != null) {
                    missingId = R.id.skin_price
                    val priceText = ViewFinder.find(view, R.id.skin_price) as TextView?
                    if (priceText != null) {
                        missingId = R.id.skin_options
                        val optionsButton = ViewFinder.find(view, R.id.skin_options) as ImageButton?
                        if (optionsButton != null) {
                            missingId = R.id.skin_splash
                            val splashImage = ViewFinder.find(view, R.id.skin_splash) as ReactiveImageView?
                            if (splashImage != null) {
                                // The inflated root must be a MaterialCardView or this cast
                                // throws.
                                val itemBinding = ItemSkinBinding(
                                    view as MaterialCardView,
                                    nameText,
                                    priceText,
                                    optionsButton,
                                    splashImage
                                )
                                return BindingViewHolder(itemBinding)
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                when (viewType) {
                    VIEW_TYPE_ITEM -> {
                        val view = inflater.inflate(
                            R.layout.list_item_title_subtitle,
                            parent,
                            false
                        )
                        ItemViewHolder(
                            view
                        )
                    }
                    VIEW_TYPE_CHAMPION -> {
                        val view = inflater.inflate(R.layout.list_item_champion_state, parent, false)
                        ChampionViewHolder(view)
                    }
                    VIEW_TYPE_EMPTY -> {
                        val view = inflater.inflate(R.layout.list_item_empty_tft, parent, false)
                        EmptyItemViewHolder(view)
                    }
                    else -> throw RuntimeException("Unsupported view type $viewType")
                }
            }
        }
    }
}
