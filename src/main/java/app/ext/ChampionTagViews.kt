package app.ext

import android.view.ViewGroup
import android.widget.TextView
import com.dormetec.fenteria.R

/**
 * The label of a role tag the team composition's view model gives (DrameDexViewModel): damage
 * type (5-8), healing (2, 4), sustain (100, 101) and win rate by game length (50-53); null for
 * another number.
 */
fun championTagLabel(tag: Int): Int? = when (tag) {
    2 -> R.string.tag_heal_shield
    4 -> R.string.tag_support_heal
    5 -> R.string.tag_physical_damage
    6 -> R.string.tag_magic_damage
    7 -> R.string.tag_mixed_damage
    8 -> R.string.tag_true_damage
    50 -> R.string.tag_early_game
    51 -> R.string.tag_mid_game
    52 -> R.string.tag_late_game
    53 -> R.string.tag_consistent
    100 -> R.string.tag_sustain
    101 -> R.string.tag_durable_sustain
    else -> null
}

/** Adds one small label per tag, in ascending tag order. */
fun ViewGroup.populateChampionTags(tags: Set<Int>) {
    for (tag in tags.sorted()) {
        val label = championTagLabel(tag) ?: continue
        val textView = TextView(context)
        textView.textSize = 12f
        textView.setText(label)
        textView.setPadding(0, 0, (8 * resources.displayMetrics.density).toInt(), 0)
        addView(textView)
    }
}
