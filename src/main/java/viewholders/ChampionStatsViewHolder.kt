/*
 * Looks up the home tab header's views once from the inflated root, so callers reach them as
 * fields.
 */
package viewholders

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.view.ChampionImageView

/** The header views of the champion page's home tab (champion_home.xml). */
class ChampionStatsViewHolder(root: View) {
    /**
     * Each lookup runs at construction, so the root must already hold these ids; a missing one
     * throws when its non-null field is assigned.
     */
    val championImage: ChampionImageView = root.findViewById(R.id.champion_image)
    val roleText: TextView = root.findViewById(R.id.role_text)
    val roleHintText: TextView = root.findViewById(R.id.role_hint_text)
    val primaryStatButton: Button = root.findViewById(R.id.primary_stat_button)
    val primaryStatText: TextView = root.findViewById(R.id.primary_stat_text)
    val secondaryStatButton: Button = root.findViewById(R.id.secondary_stat_button)
    val secondaryStatText: TextView = root.findViewById(R.id.secondary_stat_text)
}
