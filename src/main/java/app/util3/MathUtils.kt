/*
 * Gathers small static helpers for Java callers. The number helpers wrap Math and Kotlin's coerce
 * functions. getAaaManager keeps the shared manager in AaaManager.instance and builds it from the
 * app context only while that field is null. The toolbar, dialog and category-order helpers each
 * pass straight through to one call.
 */
package app.util3

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import com.dormetec.fenteria.R
import com.dormetec.fenteria.aaa.AaaManager
import com.dormetec.fenteria.appcontext.AppContextHolder
import com.dormetec.fenteria.mainactivity.MainActivity

/** Small number helpers. */
object MathUtils {
    /**
     * For Float, Math.max and Math.min return NaN when either argument is NaN.
     */
    @JvmStatic fun max(a: Float, b: Float): Float = Math.max(a, b)
    @JvmStatic fun max(a: Int, b: Int): Int = Math.max(a, b)
    @JvmStatic fun max(a: Long, b: Long): Long = Math.max(a, b)
    @JvmStatic fun min(a: Float, b: Float): Float = Math.min(a, b)
    @JvmStatic fun min(a: Int, b: Int): Int = Math.min(a, b)
    @JvmStatic fun min(a: Long, b: Long): Long = Math.min(a, b)
    /**
     * atMost, coerceAtMost and the two-argument clamp all do the same thing: they cap value at
     * max. For example, atMost(5f, 3f) gives 3f and atMost(2f, 3f) gives 2f.
     */
    @JvmStatic fun atMost(value: Float, max: Float): Float = value.coerceAtMost(max)
    @JvmStatic fun coerceAtMost(value: Float, max: Float): Float = value.coerceAtMost(max)
    @JvmStatic fun clamp(value: Float, max: Float): Float = value.coerceAtMost(max)
    @JvmStatic fun atLeast(value: Float, min: Float): Float = value.coerceAtLeast(min)
    /**
     * The Int is widened to Float before the comparison, so atLeast(2, 2.5f) gives 2.5f.
     */
    @JvmStatic fun atLeast(value: Int, min: Float): Float = value.toFloat().coerceAtLeast(min)
    /**
     * coerceIn throws IllegalArgumentException when min is greater than max. For example,
     * clamp(5f, 0f, 3f) gives 3f.
     */
    @JvmStatic fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
    @JvmStatic fun constrain(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
    @JvmStatic fun constrain(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** The app's one AaaManager (ad state), made on first use. */
    @JvmStatic
    fun getAaaManager(): AaaManager =
        AaaManager.instance ?: AaaManager(AppContextHolder.instance.context).also { AaaManager.instance = it }

    /** The toolbar's navigation button opens the menu panel (drawer). */
    @JvmStatic
    fun setUpDrawerToggle(toolbar: Toolbar, activity: MainActivity) {
        toolbar.setNavigationIcon(R.drawable.ic_menu_24)
        toolbar.setNavigationContentDescription(R.string.menu)
        // A tap opens the start panel of the activity's overlapping panels, which holds the menu.
        toolbar.setNavigationOnClickListener { activity.binding.overlappingPanels.openStartPanel() }
    }

    /** A screen's toolbar setup (see toolbar.setupToolbar). */
    @JvmStatic
    @JvmOverloads
    fun setupToolbar(fragment: Fragment, title: CharSequence?, displayUpButton: Boolean = false, showMenu: Boolean = false,
                     scrollFlags: Int? = null, resetFab: Boolean = true, elevation: Int = 0) =
        toolbar.setupToolbar(fragment, title, displayUpButton, showMenu, scrollFlags, resetFab, elevation)

    /**
     * This is the same call as setupToolbar, with the same defaults.
     */
    @JvmStatic
    @JvmOverloads
    fun setupActionBar(fragment: Fragment, title: CharSequence?, displayUpButton: Boolean = false, showMenu: Boolean = false,
                       scrollFlags: Int? = null, resetFab: Boolean = true, elevation: Int = 0) =
        toolbar.setupToolbar(fragment, title, displayUpButton, showMenu, scrollFlags, resetFab, elevation)

    /**
     * dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after the host
     * has saved its state.
     */
    @JvmStatic
    fun dismiss(dialog: DialogFragment) = dialog.dismissAllowingStateLoss()

    @JvmStatic
    fun onDialogDismissed(dialog: DialogFragment) = dialog.dismissAllowingStateLoss()

    /** The place of a challenge category page: the categories by id, the miscellaneous page (-1) last. */
    @JvmStatic fun getCategoryOrder(categoryId: Long): Long = if (categoryId < 0) Long.MAX_VALUE else categoryId
    /**
     * Gives the same result as getCategoryOrder. For example, -1 maps to Long.MAX_VALUE, which
     * sorts after any real id, and 4 stays 4.
     */
    @JvmStatic fun sortOrder(categoryId: Long): Long = getCategoryOrder(categoryId)
}
