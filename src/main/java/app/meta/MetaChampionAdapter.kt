/*
 * Binds a list of MetaItem rows to a RecyclerView with three row kinds: a loading placeholder, one
 * most-meta champion card, and a role card with a header champion above a flow of champion cards.
 * getItemViewType returns the row's layout id, and onCreateViewHolder inflates that same id, so
 * the two must stay in step. onBindViewHolder looks each champion up by stats key in
 * AppServices.championLibrary and fills icon, name and tap handler, or clears them when the lookup
 * fails. Taps pass the champion id to listener.
 */
package app.meta

import app.champion.ChampionSkinImages
import services.AppServices
import offline.OfflineStorage
import app.support.ViewFinder
import app.ui.EmptyItemViewHolder
import app.ui.binding.CardInputBinding
import app.ui.binding.ChampionInfoBinding
import app.ui.binding.MultiTypeBinding
import app.ui3.DensityUtils
import app.ui3.UiUtils
import androidx.core.content.ContextCompat
import coil.load
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.MetaChampionView
import app.ui4.ViewRecycler
import com.google.android.material.card.MaterialCardView
import org.apmem.tools.layouts.FlowLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * The context is used for inflating, drawables and localized role names.
 */
class MetaChampionAdapter(
    private val context: Context,
    val listener: (Any?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Read by position in getItemCount, getItemViewType and onBindViewHolder.
     */
    var items: List<MetaItem> = listOf()
    /**
     * Used only in the role branch, to set each FlowLayout's child count before binding.
     */
    private val flowHelper = ViewRecycler()
    private val championInfos = AppServices.championLibrary
    /**
     * The !! throws at construction if OfflineStorage has no instance, so it must be set up before
     * this adapter is created.
     */
    private val imageOptions = OfflineStorage.instance!!
    /**
     * Pixel bounds for compound drawables: the small size for role titles, the large size for the
     * most-meta subtitle.
     */
    private val iconSizeSmall = DensityUtils.dpToPx(16f).toInt()
    private val iconSizeLarge = DensityUtils.dpToPx(20f).toInt()

    override fun getItemCount() = items.size

    /**
     * The when has no else, so these three cases must cover every MetaItem.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            LoadingItem -> R.layout.layout_loading
            is RoleMetaItem -> R.layout.layout_meta_champions_role
            is MostMetaItem -> R.layout.layout_meta_champions_most
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            LoadingItem -> {
            }
            is MostMetaItem -> {
                (holder as MostMetaViewHolder)
                // Null means the key is not in the library, and the else branch below handles it.
                val champion = championInfos.getChampionByKey(item.model.stats.key)

                val binding = holder.binding
                val infoBinding = binding.extra as ChampionInfoBinding
                infoBinding.titleText.setText(R.string.most_meta_champion)
                val rootView = infoBinding.rootView as ConstraintLayout
                val iconView = infoBinding.icon as ImageView
                val subtitleView: TextView = infoBinding.subtitleText as TextView
                if (champion != null) {

                    // Reads skins[0], so the champion needs at least one skin.
                    iconView.load(ChampionSkinImages.loadSource(champion, champion.skins[0], imageOptions))
                    subtitleView.text = champion.name
                    val roleDrawable = ContextCompat.getDrawable(context, item.model.role.drawableRes)
                    // setCompoundDrawables draws with the drawable's current bounds, so they must
                    // be set first; a null drawable leaves no icon.
                    roleDrawable?.setBounds(0, 0, iconSizeLarge, iconSizeLarge)
                    subtitleView.setCompoundDrawables(roleDrawable, null, null, null)
                    // Every tap hands the listener the champion id.
                    rootView.setOnClickListener({ listener(champion.id) })
                } else {
                    // Holders are reused, so image, text and tap handler are cleared to keep the
                    // previous champion's icon and target from showing.
                    iconView.setImageDrawable(null)
                    subtitleView.text = "???"
                    rootView.setOnClickListener(null)
                }
            }
            is RoleMetaItem -> {
                val holder = holder as RoleMetaViewHolder
                val binding = holder.binding
                val infoBinding = binding.footer as ChampionInfoBinding

                val roleDrawable = ContextCompat.getDrawable(context, item.role.drawableRes)
                roleDrawable?.setBounds(0, 0, iconSizeSmall, iconSizeSmall)
                infoBinding.titleText.setCompoundDrawables(roleDrawable, null, null, null)
                infoBinding.titleText.text = item.role.toLocalizedString(context)

                // An empty role shows the none string with no icon or tap target, and the card
                // section below is sized to zero.
                if (item.models.isEmpty()) {
                    infoBinding.subtitleText.setText(R.string.none)
                    infoBinding.icon.setImageDrawable(null)
                    (infoBinding.rootView as ConstraintLayout).setOnClickListener(null)
                } else {
                    // The header shows the first model in the list.
                    val championId = item.models[0].stats.key
                    val champion = championInfos.getChampionByKey(championId)
                    val rootView = infoBinding.rootView as ConstraintLayout
                    if (champion == null) {
                        infoBinding.subtitleText.text = "???"
                        infoBinding.icon.setImageDrawable(null)
                        rootView.setOnClickListener(null)
                    } else {
                        infoBinding.subtitleText.text = champion.name
                        infoBinding.icon.load(ChampionSkinImages.loadSource(champion, champion.skins[0], imageOptions))
                        rootView.setOnClickListener({ listener(champion.id) })
                    }
                }

                val cardsHolder = binding.champIcon as FlowLayout
                // The loop below indexes item.models by child position, so it relies on the holder
                // then having no more children than there are models; new cards are inflated
                // without attaching to the parent.
                flowHelper.adjustChildCount(cardsHolder, item.models.size) { inflater.inflate(R.layout.view_champion_card, cardsHolder, false) }
                for (i in 0 until cardsHolder.childCount) {
                    val av = cardsHolder.getChildAt(i) as MetaChampionView
                    val championInfo = championInfos.getChampionByKey(item.models[i].stats.key)
                    if (championInfo != null) {

                        UiUtils.loadImageDefault(av.championView, championInfo)

                        av.nameView.text = championInfo.name

                        av.setOnClickListener({ listener(championInfo.id) })
                    } else {
                        // champion not found :(
                        av.championView.setImageDrawable(null)
                        av.nameView.setText(R.string.champion_not_found)
                        av.setOnClickListener(null)
                    }
                }
            }
        }
    }

    /**
     * viewType is the layout id from getItemViewType, so it is inflated directly; missing child
     * views throw with the view's resource name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.layout_loading -> {
                val view = inflater.inflate(viewType, parent, false)
                EmptyItemViewHolder(view)
            }
            R.layout.layout_meta_champions_role -> {
                val rootView = inflater.inflate(viewType, parent, false)
                // Starts as the info view and is switched below when the cards holder is absent.
                // Example: holder found but champion_info_general absent, so the message names
                // champion_info_general.
                var missingId = R.id.champion_info_general
                val cardsHolder = ViewFinder.findChildViewById(rootView, R.id.cards_holder) as FlowLayout?
                if (cardsHolder != null) {
                    val infoView = ViewFinder.findChildViewById<View>(rootView, R.id.champion_info_general)
                    if (infoView != null) {
                        val infoBinding = ChampionInfoBinding.bind(infoView)
                        // onBindViewHolder casts this binding's footer to ChampionInfoBinding and
                        // its champIcon to FlowLayout, so these arguments must match.
                        val binding = MultiTypeBinding(rootView as MaterialCardView, cardsHolder, infoBinding, 2)
                        return RoleMetaViewHolder(binding)
                    }
                } else {
                    missingId = R.id.cards_holder
                }
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            }
            R.layout.layout_meta_champions_most -> {
                val rootView = inflater.inflate(viewType, parent, false)
                val infoView = ViewFinder.findChildViewById<View>(rootView, R.id.champion_info_general)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + rootView.resources.getResourceName(R.id.champion_info_general)
                    )
                val infoBinding = ChampionInfoBinding.bind(infoView)
                // onBindViewHolder casts this binding's extra to ChampionInfoBinding.
                val binding = CardInputBinding(rootView as MaterialCardView, infoBinding, 0)
                MostMetaViewHolder(binding)
            }
            else -> {
                // Reached only for an id that getItemViewType does not return.
                throw RuntimeException()
            }
        }
    }
}
