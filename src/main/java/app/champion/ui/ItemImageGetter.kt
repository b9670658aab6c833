/*
 * Supplies item icons for Html text. A source containing /items is resolved to an item through the
 * fragment's library helper and sized as a square of size by size; any other source yields
 * fallbackDrawable.
 */
package app.champion.ui

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.util.Log
import app.ui3.DensityUtils
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment

class ItemImageGetter(val fragment: MatchupDetailFragment, val fallbackDrawable: ColorDrawable?, val size: Int) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable? {
        return try {
            // item icons are referenced by a path containing "/items"
            val index = source!!.indexOf("/items")
            if (index != -1) {
                // Parsing starts at /items; for example, the source a/items/7 passes /items/7.
                val id = DensityUtils.parseItemId(source.substring(index))
                val item = fragment.championLibraryHelper.getItem(id)
                if (item != null) {
                    val d = checkNotNull(item.icon)
                    d.setBounds(0, 0, size, size)
                    return d
                }
            }
            fallbackDrawable
        } catch (e: Exception) {
            Log.e("g", "", e)
            fallbackDrawable
        }
    }

}
