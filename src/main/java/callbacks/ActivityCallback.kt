/*
 * Fills ImmersiveActivity's build screen once static data is ready, using the activity's caches
 * and binding. It sets the heading and champion image, then walks the fixed slot views for final
 * items and summoner spells, clearing any slot that has no data. It rebuilds the item segment
 * columns from scratch and sets the skills and runes. Final items are also added to the adapter's
 * fixedEntries before refreshRelatedBuilds(-1) runs last.
 */
package callbacks

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.ActionFunction
import app.ui3.UiUtils
import com.dormetec.fenteria.activity.ImmersiveActivity
import immersive.AdapterEntry
import services.AppServices

/**
 * Runs when the static data is loaded. Kind 12 shows ImmersiveActivity's build: the champion, its
 * name (or the build's), the final items (a tap shows the related items), the summoner spells,
 * each item segment as a column of small item images, the skill order and the runes; the item
 * grid then lists the build's items.
 */
class ActivityCallback(val activity: ImmersiveActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        val a = activity
        // The data may arrive after the activity has begun closing, and in that case none of its
        // views are touched.
        if (a.isFinishing || a.closing) return
        val b = a.binding
        val build = a.build

        val champion = a.championCache.getChampionById(build.championId)
        b.textView.text = build.name ?: champion?.name
        if (champion != null) {
            UiUtils.loadImageDefault(b.championImage, champion)
            b.championImage.contentDescription = champion.name
            b.championImage.setOnClickListener { a.zoomInImage(b.championImage) }
        }

        // fixedEntries is rebuilt on each run, so only items found in buildCache in this pass are
        // listed, and a repeated call does not duplicate them.
        a.adapter.fixedEntries.clear()
        for ((i, iv) in a.itemImages.withIndex()) {
            val item = build.finalItems.getOrNull(i)?.let { a.buildCache.getItem(it) }
            // A slot past the build's item count, or one with an id unknown to buildCache, is
            // blanked and loses its click, so it shows nothing stale.
            if (item == null) {
                iv.setImageDrawable(null)
                iv.setOnClickListener(null)
                continue
            }
            UiUtils.loadImage(iv, item, ActionFunction(9))
            iv.contentDescription = item.name
            iv.setOnClickListener { a.refreshRelatedBuilds(item.id) }
            a.adapter.fixedEntries.add(AdapterEntry(1, item))
        }

        val spells = build.summonerSpells ?: IntArray(0)
        val summonerLibrary = AppServices.get().summonerLibrary
        for ((i, iv) in a.summonerImages.withIndex()) {
            val spell = spells.getOrNull(i)?.let { summonerLibrary.getSumById(it) }
            if (spell != null) UiUtils.loadImage(iv, spell, ActionFunction(9)) else iv.setImageDrawable(null)
        }

        b.buildContainer.removeAllViews()
        for (segment in build.itemBuildConcentrate) {
            val column = LinearLayout(a)
            column.orientation = LinearLayout.VERTICAL
            val title = TextView(a)
            // A blank or missing description falls back to the string for the segment's tag.
            title.text = segment.description?.takeIf { it.isNotBlank() } ?: a.getString(segment.tag.stringId)
            column.addView(title)
            val row = LinearLayout(a)
            ImmersiveActivity.populateItemImages(a, segment.items, row)
            column.addView(row)
            b.buildContainer.addView(column)
        }

        b.skillSequenceView.setSkillSequence(build.skillSequence)
        if (build.hasPerks) {
            b.perksView.setPerkBuild(build.perks)
        } else {
            b.perksView.visibility = View.GONE
        }

        a.refreshRelatedBuilds(-1)
    }
}
