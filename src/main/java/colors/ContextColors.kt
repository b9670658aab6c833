/*
 * Resolves a colour from an id that may be a theme attribute or a plain colour resource, choosing
 * the path by the id's resource type. The one-line aliases all return getColor's result. Alongside
 * these are helpers that set up a toolbar's up arrow, wrap ContextCompat.getDrawable, and decode
 * an asset image into a BitmapDrawable.
 */
package colors

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Colours by id: a theme attribute (R.attr) is resolved against the context's theme, a colour (R.color) is read as is. */
object ContextColors {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int {
        // The type name, such as "attr" or "color", picks the path. An id that is not a resource
        // makes getResourceTypeName throw Resources.NotFoundException.
        if (context.resources.getResourceTypeName(id) == "attr") {
            val value = TypedValue()
            context.theme.resolveAttribute(id, value, true)
            // An attribute that points to a colour resource gives a nonzero resourceId, which is
            // read through ContextCompat. An attribute that holds an inline colour gives
            // resourceId 0 and puts the ARGB value in data.
            return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
        }
        return ContextCompat.getColor(context, id)
    }

    /**
     * This line and the other one-line methods below that call getColor are aliases with the same
     * result.
     */
    @JvmStatic fun resolveColor(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun resolveThemeColor(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun getThemeColor(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun resolveAttrColor(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun getColorAttr(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun getAttrColor(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun getColorFromAttr(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun resolveColorAttr(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun resolve(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun themeColor(context: Context, id: Int): Int = getColor(context, id)
    @JvmStatic fun contextColorsLegacy(context: Context, id: Int): Int = getColor(context, id)

    /** A screen's own toolbar: the up arrow, which goes back in the activity. */
    @JvmStatic
    fun styleToolbar(toolbar: androidx.appcompat.widget.Toolbar, activity: androidx.activity.ComponentActivity) {
        toolbar.setNavigationIcon(com.dormetec.fenteria.R.drawable.ic_arrow_back_white_24dp)
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        toolbar.setNavigationOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
    }
    @JvmStatic fun get(context: Context, id: Int): Int = getColor(context, id)

    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** An icon from the app's assets, e.g. "perk/8005.webp"; throws IOException when it is missing. */
    @JvmStatic
    fun loadIcon(context: Context, assetName: String): Drawable =
        context.assets.open(assetName).use {
            // use closes the asset stream once decoding finishes or throws.
            android.graphics.drawable.BitmapDrawable(context.resources, android.graphics.BitmapFactory.decodeStream(it))
        }

    /** Makes [toolbar] the activity's action bar, with the up arrow. */
    @JvmStatic
    fun setUpToolbar(toolbar: androidx.appcompat.widget.Toolbar, activity: androidx.appcompat.app.AppCompatActivity) {
        activity.setSupportActionBar(toolbar)
        // supportActionBar is read only after setSupportActionBar, so it refers to this toolbar.
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    @JvmStatic
    fun applyToolbar(toolbar: androidx.appcompat.widget.Toolbar, activity: androidx.appcompat.app.AppCompatActivity) = setUpToolbar(toolbar, activity)
}
