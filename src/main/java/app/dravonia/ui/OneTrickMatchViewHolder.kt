/*
 * Holds the views of one one-trick match row, each found once by id when the holder is created so
 * binding can reuse them. It also keeps two ConstraintSets for constraintRoot: a copy of its
 * constraints as inflated, and one read lazily from the details layout, giving binding code two
 * arrangements to apply.
 */
package app.dravonia.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.constraintlayout.widget.ConstraintSet
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.PerksView
import com.dormetec.fenteria.view.SkillSequenceView

class OneTrickMatchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each id must exist in the row layout: a missing view yields null, which fails when assigned
     * to these non-null properties.
     */
    val constraintRoot: ConstraintLayout = itemView.findViewById(R.id.constraint_root)
    val nameText: TextView = itemView.findViewById(R.id.name)
    val levelText: TextView = itemView.findViewById(R.id.level)
    val kdaText: TextView = itemView.findViewById(R.id.kda)
    val dateText: TextView = itemView.findViewById(R.id.date)
    val durationText: TextView = itemView.findViewById(R.id.duration)
    val resultText: TextView = itemView.findViewById(R.id.result)
    /**
     * Two slots in fixed order: index 0 is summoner_spell_1, index 1 is summoner_spell_2.
     */
    val summonerSpellIcons: Array<ImageView> = arrayOf(
            itemView.findViewById(R.id.summoner_spell_1),
            itemView.findViewById(R.id.summoner_spell_2)
    )
    /**
     * Seven item slots, indices 0 to 6 mapping to item1 through item7.
     */
    val itemIcons: Array<ImageView> = arrayOf(
            itemView.findViewById(R.id.item1), itemView.findViewById(R.id.item2),
            itemView.findViewById(R.id.item3), itemView.findViewById(R.id.item4),
            itemView.findViewById(R.id.item5), itemView.findViewById(R.id.item6),
            itemView.findViewById(R.id.item7)
    )
    val championIcon: ImageView = itemView.findViewById(R.id.champion_icon)
    val expandedChampionIcon: ImageView = itemView.findViewById(R.id.expanded_champion_icon)
    val trinketIcon: ImageView = itemView.findViewById(R.id.trinket)
    val detailsDivider: View = itemView.findViewById(R.id.details_divider)
    val buildDivider: View = itemView.findViewById(R.id.build_divider)
    val expandedContent: View = itemView.findViewById(R.id.expanded_content)
    val summaryContainer: ViewGroup = itemView.findViewById(R.id.summary_container)
    val skillSequence: SkillSequenceView = itemView.findViewById(R.id.skill_sequence)
    val perksView: PerksView = itemView.findViewById(R.id.perks)
    val itemsDivider: View = itemView.findViewById(R.id.items_divider)
    val timeAgoText: TextView = itemView.findViewById(R.id.time_ago)
    val detailContainer: ViewGroup = itemView.findViewById(R.id.detail_container)
    val detailDivider: View = itemView.findViewById(R.id.detail_divider)
    /**
     * Cloned in the constructor, so it records constraintRoot's constraints as inflated, before
     * any binding changes them; cloning needs every child of the root to have an id.
     */
    val constraintSet: ConstraintSet = ConstraintSet().apply {
        clone(constraintRoot)
    }
    /**
     * The expanded row's constraints, read from the details layout on first access only, so rows
     * that are never expanded skip that inflation; a second access reuses the same set.
     */
    val lazyLayout = lazy {
        ConstraintSet().apply {
            clone(itemView.context, R.layout.one_tricks_list_item_details)
        }
    }
}
