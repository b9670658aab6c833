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

    @JvmStatic
    fun setAlphaComponent(color: Int, alpha: Int): Int = androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha)

    /** Returns a tinted copy of the drawable. */
    @JvmStatic
    fun tint(color: Int, drawable: Drawable): Drawable {
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }

    @JvmStatic
    fun tintDrawable(color: Int, drawable: Drawable): Drawable = tint(color, drawable)

    @JvmStatic
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? = ContextCompat.getSystemService(context, serviceClass)

    @JvmStatic
    fun wrap(context: Context): Context = context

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
}
