/*
 * Post-processes built spannable text using matches of iconTagPattern. Melee and ranged markers
 * get a tinted 16dp ImageSpan over the marker text, the cooldown marker is replaced by a localized
 * string, and every other match is deleted along with one following space. Matching runs on a
 * snapshot string taken before any edits, so adjustedChars converts snapshot offsets into
 * positions in the edited builder.
 */
package app.build

import app.ui3.DensityUtils
import app.support.ViewFinder
import app.ui.ProviderFactory
import colors.ContextColors
import com.dormetec.fenteria.R
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import java.util.regex.Pattern

/** Icon/color span helpers used when rendering build descriptions. */
object IconSpanner {
    /**
     * Built lazily from ProviderFactory(17); group 1 holds the marker text compared below.
     */
    val iconTagPattern = lazy(ProviderFactory(17))

    /**
     * Wraps the drawable with ViewFinder.wrap and tints it with the theme's color_on_surface; a
     * missing resource throws.
     */
    fun getTintedDrawable(context: Context, id: Int): Drawable {
        val drawable = context.getDrawable(id) ?: throw IllegalArgumentException("Required value was null.")
        val bitmap = ViewFinder.wrap(drawable)
        bitmap.setTint(ContextColors.resolveColor(context, R.attr.color_on_surface))
        return bitmap
    }

    fun replaceIconTags(context: Context, spanString: SpannableStringBuilder) {
        val text = spanString.toString()
        val matcher = (iconTagPattern.value as Pattern).matcher(text)
        var adjustedChars = 0

        while (matcher.find()) {
            val replacement = matcher.group(1)
            var numRemoved = matcher.end() - matcher.start()
            val startIndex = matcher.start() - adjustedChars
            val endIndex = matcher.end() - adjustedChars

            if (replacement != null) {
                // An image span keeps the marker text in place, so no offsets shift and
                // adjustedChars is left alone.
                if (replacement == "%i:meleeActive%") {
                    val coloredMelee = getTintedDrawable(context, R.drawable.champion_overlay_melee_active)
                    coloredMelee.setBounds(0, 0, DensityUtils.dpToPx(16f).toInt(), DensityUtils.dpToPx(16f).toInt())
                    spanString.setSpan(ImageSpan(coloredMelee), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    continue
                }

                if (replacement == "%i:rangedActive%") {
                    val coloredRanged = getTintedDrawable(context, R.drawable.champion_overlay_ranged_active)
                    coloredRanged.setBounds(0, 0, DensityUtils.dpToPx(16f).toInt(), DensityUtils.dpToPx(16f).toInt())
                    spanString.setSpan(ImageSpan(coloredRanged), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    continue
                }

                if (replacement == "%i:cooldown%") {
                    val replString = context.getString(R.string.cooldown)
                    spanString.replace(startIndex, endIndex, replString)
                    val diffDelta = replString.length - numRemoved
                    // The 12-character cooldown marker replaced by an 8-character string gives
                    // diffDelta -4, so adjustedChars rises by 4 and later matches map 4 positions
                    // left.
                    adjustedChars -= diffDelta
                    continue
                }
            }

            spanString.delete(startIndex, endIndex)
            // The extra space removed after a deleted marker is counted in numRemoved, so later
            // offsets stay aligned.
            if (spanString.length > startIndex && spanString[startIndex] == ' ') {
                spanString.delete(startIndex, startIndex + 1)
                numRemoved++
            }
            adjustedChars += numRemoved
        }
    }
}
