/*
 * Holds references to every view of one build row. They are looked up once, when the holder is
 * created, so binding code can reuse them. The holder also keeps two ConstraintSets for the root
 * layout. The collapsed set hides the details view and is captured at construction. The expanded
 * set shows it and is built from the collapsed set the first time it is needed. Binding code
 * applies one of the two sets to switch the row between its states.
 */
package app.champion.ui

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

/**
 * The view holder that displays all components for equipment, summoner spells,
 * keystone rune, and skill ordering.
 */
class BuildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: ConstraintLayout = itemView.findViewById(R.id.root)
    val titleText: TextView = itemView.findViewById(R.id.title_text)
    val subtitleText: TextView = itemView.findViewById(R.id.subtitle)
    val statText: TextView = itemView.findViewById(R.id.stat_text)
    val labelText: TextView = itemView.findViewById(R.id.label_text)
    val spellIcons = arrayOf(
        itemView.findViewById<ImageView>(R.id.spell1),
        itemView.findViewById<ImageView>(R.id.spell2)
    )
    /**
     * There are seven item slots, so code that indexes them from a build's item list must stay
     * within indices 0 to 6.
     */
    val itemIcons = arrayOf(
        itemView.findViewById<ImageView>(R.id.item1),
        itemView.findViewById<ImageView>(R.id.item2),
        itemView.findViewById<ImageView>(R.id.item3),
        itemView.findViewById<ImageView>(R.id.item4),
        itemView.findViewById<ImageView>(R.id.item5),
        itemView.findViewById<ImageView>(R.id.item6),
        itemView.findViewById<ImageView>(R.id.item7)
    )
    val championIcon: ImageView = itemView.findViewById(R.id.champion_icon)
    val runeIcon: ImageView = itemView.findViewById(R.id.rune_icon)
    val skillsDivider: View = itemView.findViewById(R.id.skill_divider)
    val itemsDivider: View = itemView.findViewById(R.id.item_divider)
    val perksDivider: View = itemView.findViewById(R.id.perks_divider)
    val itemsContainer: ViewGroup = itemView.findViewById(R.id.items)
    val skillSequence: SkillSequenceView = itemView.findViewById(R.id.skill_order)
    val perks: PerksView = itemView.findViewById(R.id.perks)
    val separator: View = itemView.findViewById(R.id.separator)
    val goldText: TextView = itemView.findViewById(R.id.gold_text)
    val extraContainer: ViewGroup = itemView.findViewById(R.id.container)
    val footer: View = itemView.findViewById(R.id.footer)
    /**
     * The set is cloned from the inflated layout and then forced to hide the details view, so it
     * stands for the collapsed state whatever the layout file sets.
     */
    val constraintSet = ConstraintSet().apply { clone(container); setVisibility(R.id.details, View.GONE) }
    /**
     * The expanded constraints are made on the first access of value and reused for the rest of this
     * holder's life: the inflated ones with the match details shown.
     */
    val deferredSetup = lazy {
        // Cloning from constraintSet rather than from the live container keeps the expanded state
        // independent of whichever set was last applied.
        ConstraintSet().apply { clone(constraintSet); setVisibility(R.id.details, View.VISIBLE) }
    }
    /**
     * Reading this property triggers the lazy build; reading perksCollapsed never does.
     */
    val perksExpanded: ConstraintSet get() = deferredSetup.value
    val perksCollapsed: ConstraintSet get() = constraintSet
    val kdaText: TextView = itemView.findViewById(R.id.kda_text)
    val detailChampionIcon: ImageView = itemView.findViewById(R.id.detail_champion_icon)
    val menuButton: View = itemView.findViewById(R.id.menu_button)
}
