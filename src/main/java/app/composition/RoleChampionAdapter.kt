/*
 * Extends the champion list adapter to show role recommendations under each entry. After the base
 * class binds a row, the tag container is cleared and then filled for the fragment's current role.
 * It shows the tags that roleIndex finds for that champion, or, when there is no match, a dimmed
 * label saying there is no recommendation.
 */
package app.composition

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormetec.fenteria.R
import com.dormetec.fenteria.lol_composition.DrameDexFragment
import champion.ChampionData
import champion.ChampionsAdapter
import app.ext.getColorCompat
import app.ext.populateChampionTags
import app.image.ImageUtils
import app.functions.TwoArgFunction
import app.champions.ChampionInfo2

class RoleChampionAdapter(
    private val context: Context,
    private val fragment: DrameDexFragment,
    query: TwoArgFunction,
    originalItems: List<ChampionInfo2>
) : ChampionsAdapter(
    context,
    null,
    "asdf",
    query,
    originalItems
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)

        val d = items[i]
        // The cast throws ClassCastException if the item at i is not ChampionData.
        val info = (d as ChampionData).info

        val tagContainer = holder.itemView.findViewById<ViewGroup>(R.id.tag_container)
        // Recycled rows still hold an earlier champion's tags, so the container is emptied before
        // it is filled again.
        tagContainer.removeAllViews()

        // The !! throws if the fragment's roleIndex is still null when a row is bound.
        val data = fragment.roleIndex!!.find(info.id, fragment.role)
        if (data != null) {
            tagContainer.populateChampionTags(data.tags)
        } else {
            val textView = TextView(context)
            textView.textSize = 12f
            // An alpha of 128 out of 255 shows the primary text colour at about half opacity.
            textView.setTextColor(ImageUtils.withAlpha(context.getColorCompat(R.color.text_primary), 128))
            textView.setText(R.string.no_recommendation)
            tagContainer.addView(textView)
        }
    }
}
