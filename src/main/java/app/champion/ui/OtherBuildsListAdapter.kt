/*
 * Shows the fragment's build rows. OpGgBuildItem, AramBuildItem and the descending option are
 * bound into card views, and the ascending option is a plain row with nothing bound. Callers
 * replace the whole list through updateItems, which swaps items and sends change notices by
 * position rather than a diff. getItemViewType returns a layout resource, onCreateViewHolder
 * inflates that same resource to build the matching holder, and onBindViewHolder casts card rows
 * to CardViewHolder and fills their binding. Taps go to ClickDispatcher or ClickDispatcher2
 * objects that hold the tapped build or the fragment.
 */
package app.champion.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickDispatcher
import app.callbacks.ClickDispatcher2
import app.ui.EmptyItemViewHolder
import app.ui.binding.ChampionMasteriesBinding
import app.support.ViewFinder
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.OtherBuildsFragment
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.google.android.material.card.MaterialCardView
import java.text.NumberFormat

/**
 * Lists the other builds: OP.GG and ARAM entries plus ListModeOption rows.
 */
class OtherBuildsListAdapter(
    val fragment: OtherBuildsFragment,
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the constructor's context and used for every row inflated in
     * onCreateViewHolder.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * Its constructor arguments are fixed for the adapter, so this one instance serves the action
     * button of every OpGgBuildItem row.
     */
    private val clickListener = ClickDispatcher(
        context,
        18,
        fragment
    )

    /**
     * Percent formatting multiplies by 100 and keeps at most two decimals, so 0.515 shows as 51.5%
     * in an English locale.
     */
    private val percentFormat =
        NumberFormat.getPercentInstance().apply { maximumFractionDigits = 2 }

    /**
     * Starts empty, so no rows show until updateItems is first called.
     */
    var items = listOf<BuildListItem>()

    /**
     * Compares old and new lists by position only. Example: 5 old and 3 new mark 0..2 changed and
     * remove 2 items from position 3. Equal sizes insert a range of 0.
     */
    fun updateItems(newItems: ArrayList<BuildListItem>) {
        val oldItems = items
        items = newItems

        // Positions below the shorter size exist in both lists and are all reported as changed,
        // whatever their contents.
        val startPos = oldItems.size.coerceAtMost(newItems.size)

        notifyItemRangeChanged(0, startPos)

        // Only one of removal or insertion follows, covering the tail that only one list has. For
        // example, 2 old and 6 new items insert 4 rows at position 2.
        if (oldItems.size > newItems.size) {
            notifyItemRangeRemoved(startPos, oldItems.size - startPos)
        } else {
            notifyItemRangeInserted(startPos, newItems.size - startPos)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type is the layout resource itself, because onCreateViewHolder inflates viewType
     * directly. Only ascending rows get the plain layout.
     */
    override fun getItemViewType(position: Int) =
        when (items[position]) {
            // Matched by equality, so only the ascending option gets the plain row. Every build
            // item and the descending option get the card layout with the arrow.
            ListModeOption.ascending -> {
                R.layout.item_build_other
            }

            else -> {
                R.layout.item_build_other_arrow
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // While the fragment is not ready, binding is skipped and the row keeps whatever it showed
        // before.
        if (!fragment.isAdded) return

        // Card rows are cast to CardViewHolder, which onCreateViewHolder returns for the arrow
        // layout that getItemViewType gives them.
        when (val item = items[position]) {
            is OpGgBuildItem -> {
                val b = item.build
                val h = holder as CardViewHolder
                val binding = h.binding
                binding.icon.setImageResource(
                    RoleUtils.roleFromId(b.role).drawableRes
                )
                binding.title.text = fragment.getString(
                    R.string.build_other_title,
                    "OP.GG",
                    fragment.getString(RoleUtils.getRoleNameRes(b.role))
                )
                // winRate is read as a percent number, so 51.5 becomes 0.515 before formatting.
                binding.rateText.text = fragment.getString(
                    R.string.build_win_percent,
                    percentFormat.format(b.winRate.div(100.0))
                )
                // A new dispatcher holding this build is made on each bind. It replaces any row
                // listener left by an earlier row in a reused holder.
                holder.itemView.setOnClickListener(
                    ClickDispatcher(
                        b,
                        19,
                        fragment
                    )
                )
                // The shared clickListener finds which build was tapped through this tag.
                binding.actionButton.tag = b
                binding.actionButton.setOnClickListener(clickListener)

            }

            is AramBuildItem -> {
                val b = item.build
                val h = holder as CardViewHolder
                val binding = h.binding
                binding.icon.setImageResource(
                    RoleUtils.roleFromId(b.role).drawableRes
                )
                binding.title.text = fragment.getString(RoleUtils.getRoleNameRes(b.role))
                binding.rateText.text = b.formatWinRate(fragment.requireContext())
                // A reused card may still hold an OpGgBuildItem's tag and the shared listener, so
                // both are cleared here. The descending row clears them too.
                binding.actionButton.tag = null
                binding.actionButton.setOnClickListener(null)
                holder.itemView.setOnClickListener(
                    ClickDispatcher(
                        b,
                        20,
                        fragment
                    )
                )
            }
            ListModeOption.descending -> {
                val h = holder as CardViewHolder
                val binding = h.binding
                binding.icon.setImageResource(R.drawable.ic_casino_black_24dp)
                binding.title.text = fragment.getString(R.string.build_other_aram)
                binding.rateText.text =
                    fragment.getString(
                        R.string.build_other_aram_description, fragment.championInfo.name
                    )
                binding.actionButton.tag = null
                binding.actionButton.setOnClickListener(null)
                // The descending row is not tied to a build, so its dispatcher holds only the
                // fragment.
                holder.itemView.setOnClickListener(ClickDispatcher2(fragment, 20))
            }
            // Ascending rows use EmptyItemViewHolder and have nothing to bind.
            ListModeOption.ascending -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a layout id from getItemViewType, so it goes straight to inflate.
        // attachToRoot is false because RecyclerView adds the view itself.
        val itemView = inflater.inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_build_other_arrow -> {
                val root = itemView as MaterialCardView
                // missingId tracks the child being looked up, so the error names the first view
                // that is absent. Each id must match the lookup that follows it.
                var missingId = R.id.other_build_title
                val title = ViewFinder.findChildViewById<TextView>(itemView, R.id.other_build_title)
                if (title != null) {
                    missingId = R.id.icon
                    val icon = ViewFinder.findChildViewById<ImageView>(itemView, R.id.icon)
                    if (icon != null) {
                        missingId = R.id.other_build_arrow
                        // The arrow image is only checked for presence. The binding does not take
                        // it.
                        if (ViewFinder.findChildViewById<ImageView>(itemView, R.id.other_build_arrow) != null) {
                            missingId = R.id.other_build_action
                            val actionButton =
                                ViewFinder.findChildViewById<ImageButton>(itemView, R.id.other_build_action)
                            if (actionButton != null) {
                                missingId = R.id.pick_description
                                val rateText =
                                    ViewFinder.findChildViewById<TextView>(itemView, R.id.pick_description)
                                if (rateText != null) {
                                    return CardViewHolder(
                                        ChampionMasteriesBinding(root, title, icon, actionButton, rateText, 5)
                                    )
                                }
                            }
                        }
                    }
                }
                // Any missing child ends creation here instead of returning a partly filled
                // binding.
                throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
            }
            // The plain layout needs no child lookups, since ascending rows bind nothing.
            R.layout.item_build_other -> {
                EmptyItemViewHolder(itemView)
            }
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

}
