/*
 * Gives the app's colour, tint and view-model factory helpers one static entry point. Each colour
 * lookup is handed to ContextColors.getColor, which accepts either a colour resource or a theme
 * attribute. The factory helpers return Hilt's fragment factory built from the fragment and the
 * given delegate. bindTags rebuilds a container's children from tag numbers, and each call
 * replaces the labels of the previous one.
 */
package colors

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/** Colour lookups (colour or theme-attribute ids), tints, and the Hilt view-model factory of a fragment. */
object ColorUtils {
    /**
     * This lookup and the four after it return the same result, so the id may name a colour or a
     * theme attribute.
     */
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextColors.getColor(context, id)

    @JvmStatic
    fun resolveColor(context: Context, id: Int): Int = ContextColors.getColor(context, id)

    @JvmStatic
    fun color(context: Context, id: Int): Int = ContextColors.getColor(context, id)

    @JvmStatic
    fun colorOf(context: Context, id: Int): Int = ContextColors.getColor(context, id)

    @JvmStatic
    fun get(context: Context, id: Int): Int = ContextColors.getColor(context, id)

    /**
     * Sets the alpha byte of an ARGB colour, with alpha in 0..255; for example, 0xFF336699 with
     * alpha 128 gives 0x80336699.
     */
    @JvmStatic
    fun setAlphaComponent(color: Int, alpha: Int): Int = androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha)

    /** Returns a tinted copy of the drawable. */
    @JvmStatic
    fun tint(color: Int, drawable: Drawable): Drawable {
        // mutate() comes first so that the tint does not reach other drawables loaded from the
        // same resource, which would otherwise share one constant state.
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }

    @JvmStatic
    fun tintDrawable(color: Int, drawable: Drawable): Drawable = tint(color, drawable)

    /**
     * Null when the context has no service of that class.
     */
    @JvmStatic
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? = ContextCompat.getSystemService(context, serviceClass)

    /**
     * Hands back the context it receives, unchanged.
     */
    @JvmStatic
    fun wrap(context: Context): Context = context

    /**
     * Hilt's factory for the fragment, built around delegate; the five factory methods below
     * return the same thing.
     */
    @JvmStatic
    fun wrapFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        DefaultViewModelFactories.getFragmentFactory(fragment, delegate)

    @JvmStatic
    fun createFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) = wrapFactory(fragment, delegate)

    @JvmStatic
    fun createViewModelFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) = wrapFactory(fragment, delegate)

    @JvmStatic
    fun getViewModelFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) = wrapFactory(fragment, delegate)

    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) = wrapFactory(fragment, delegate)

    @JvmStatic
    fun fragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) = wrapFactory(fragment, delegate)

    /**
     * The team composition's champion tags (DrameDexViewModel's numbers: damage type, healing, game
     * length) as small labels in [container]; a number without a label adds none.
     */
    @JvmStatic
    fun bindTags(container: android.view.ViewGroup, tags: Collection<Int>) {
        // The container is cleared first, so a second call replaces the labels rather than adding
        // to them.
        container.removeAllViews()
        // Sorting puts the labels in number order whatever the input order: {51, 6, 2} shows heal,
        // magic, mid. A collection holding the same number twice shows that label twice.
        for (tag in tags.sorted()) {
            // A number with no entry here, such as 3, reaches else and skips to the next tag
            // without adding a view.
            val label = when (tag) {
                2 -> com.dormetec.fenteria.R.string.composition_tag_heal
                4 -> com.dormetec.fenteria.R.string.composition_tag_enchanter
                5 -> com.dormetec.fenteria.R.string.composition_tag_physical
                6 -> com.dormetec.fenteria.R.string.composition_tag_magic
                7 -> com.dormetec.fenteria.R.string.composition_tag_mixed
                8 -> com.dormetec.fenteria.R.string.composition_tag_true
                50 -> com.dormetec.fenteria.R.string.composition_tag_early
                51 -> com.dormetec.fenteria.R.string.composition_tag_mid
                52 -> com.dormetec.fenteria.R.string.composition_tag_late
                53 -> com.dormetec.fenteria.R.string.composition_tag_steady
                100 -> com.dormetec.fenteria.R.string.composition_tag_heals_allies
                101 -> com.dormetec.fenteria.R.string.composition_tag_self_sustain
                else -> continue
            }
            val view = android.widget.TextView(container.context)
            view.setText(label)
            // Converts 8 dp of right padding to pixels: at density 2.0 that is 16 px, truncated by
            // toInt.
            view.setPadding(0, 0, (8 * container.resources.displayMetrics.density).toInt(), 0)
            container.addView(view)
        }
    }
}
