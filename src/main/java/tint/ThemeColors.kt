/*
 * Turns theme attributes into colours and colour state lists, and holds fixed state sets for
 * ColorStateList entries. Plain and disabled colours come through ContextColors, while the state
 * list lookup resolves the attribute against the theme itself.
 */
package tint

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import colors.ContextColors

/** Theme colours and the view state sets used to build colour state lists. */
object ThemeColors {
    /**
     * The minus sign means state_enabled must be absent, so an entry keyed by this set matches
     * only disabled views.
     */
    @JvmField val DISABLED_STATE_SET = intArrayOf(-android.R.attr.state_enabled)
    @JvmField val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    @JvmField val PRESSED_STATE_SET = intArrayOf(android.R.attr.state_pressed)
    @JvmField val FOCUSED_STATE_SET = intArrayOf(android.R.attr.state_focused)
    /**
     * An empty set matches any state, so it goes last in a state list as the fallback.
     */
    @JvmField val EMPTY_STATE_SET = intArrayOf()

    @JvmStatic
    fun getThemeAttrColor(context: Context, attr: Int): Int = ContextColors.getColor(context, attr)

    @JvmStatic
    fun getThemeAttrColorStateList(context: Context, attr: Int): ColorStateList? {
        val value = TypedValue()
        // Returns null when the theme does not define the attribute.
        if (!context.theme.resolveAttribute(attr, value, true)) return null
        // A resourceId means the attribute points at a colour resource, which may be a selector;
        // otherwise data holds a literal colour, wrapped as a one-colour list.
        return if (value.resourceId != 0) ContextCompat.getColorStateList(context, value.resourceId) else ColorStateList.valueOf(value.data)
    }

    /** The attribute's colour at the theme's disabled alpha. */
    @JvmStatic
    fun getDisabledThemeAttrColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.disabledAlpha, value, true)
        val color = getThemeAttrColor(context, attr)
        // The colour's own alpha is scaled, not replaced: an opaque colour (255) with a disabled
        // alpha of 0.3 gets round(76.5) = 77.
        return ColorUtils.setAlphaComponent(color, Math.round(android.graphics.Color.alpha(color) * value.float))
    }

    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextColors.getColor(context, id)
}
