/*
 * Fills a layout with a row of square item icons. Each icon is loaded from the item database and
 * opens that item's page in a dialog, through ActionClickListener code 0 and the given
 * FragmentManager. The layout is cleared first, so repeated calls replace the row instead of
 * adding to it.
 */
package app.ui3

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.build.BuildCalculator
import app.callbacks.ActionFunction
import fragments.FragmentShower
import app.items.ItemDatabase
import colors.ContextColors
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.BuildConcentrate
import com.dormetec.fenteria.view.ReactiveImageView

fun populateImageGrid(context: Context, itemDatabase: ItemDatabase, layout: ViewGroup, items: List<Number>, fragmentManager: FragmentManager, maxSize: Int, margin: Int) {
        var maxSize = maxSize
        // A size of zero or less falls back to 40 dp in pixels, which is used as both width and
        // height of every icon.
        if (maxSize <= 0) {
            maxSize = DensityUtils.dpToPx(40f).toInt()
        }

        val bgColor = ContextColors.resolveColor(context, R.attr.colorFgInverse)
        val padding = DensityUtils.dpToPx(1f).toInt()

        layout.removeAllViews()

        var first = true
        for (n in items) {
            val i = n.toInt()
            val icon = ReactiveImageView(context)
            val lp = LinearLayout.LayoutParams(maxSize, maxSize, 0f)

            // Only icons after the first get the start margin, so margin is the gap between icons.
            // For example, three icons give two gaps.
            if (!first) {
                lp.marginStart = margin
            }

            if (first) {
                first = false
            }

            icon.layoutParams = lp
            icon.setPadding(padding, padding, padding, padding)
            icon.setBackgroundColor(bgColor)
            UiUtils.loadImage(icon, itemDatabase.getItem(i), ActionFunction(13))
            icon.setOnClickListener(ActionClickListener(i, 0, fragmentManager))
            layout.addView(icon)
        }
    }
