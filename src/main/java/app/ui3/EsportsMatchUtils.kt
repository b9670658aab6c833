/*
 * Esports display helpers. They map role slugs to localized labels, tint a check icon with a theme
 * color, test whether a schedule item is completed, and load a team image with Coil after
 * measuring against screen bounds.
 */
package app.ui3

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.util.UiHelpers
import androidx.appcompat.content.res.AppCompatResources
import colors.ContextColors
import colors.ColorUtils
import coil.Coil
import coil.request.ImageRequest
import com.dormetec.fenteria.R
import com.dormetec.fenteria.esports.objs.EsportsScheduleItem
import com.dormetec.fenteria.esports.objs.MatchTeamData
import com.google.android.material.imageview.ShapeableImageView
import java.util.regex.Pattern

/**
 * Holds esports helper methods and a normalization pattern.
 */
object EsportsMatchUtils {

    /**
     * Exposed as a plain static field for Java callers; it starts out null.
     */
    @JvmField
    var normalizationPattern: Pattern? = null


    /**
     * Returns localized label of API value of Role fields.
     */
    fun roleLabel(context: Context, role: String?): String? {
        // Known slugs map to string resources. Any other value, including null, is logged and
        // returned unchanged.
        return when (role) {
            "support" -> context.getString(R.string.esports_role_support)
            "adcarry" -> context.getString(R.string.esports_role_adc)
            "jungle" -> context.getString(R.string.esports_role_jungle)
            "toplane" -> context.getString(R.string.esports_role_top)
            "midlane" -> context.getString(R.string.esports_role_mid)
            else -> {
                Log.e("A", "Unsupported role slug: $role")
                return role
            }
        }
    }

    /**
     * Returns the icon tinted with a color resolved from the theme.
     */
    fun tintedIcon(context: Context): Drawable? {
        val iconTemplate = AppCompatResources.getDrawable(context, R.drawable.ic_check_light)
        // The color comes from a theme attribute given by its raw resource id.
        val tintColor = ContextColors.resolveColor(context, 2130968865)
        // Returns null when the drawable cannot be loaded.
        return iconTemplate?.let {
            ColorUtils.tint(tintColor, it)
        }
    }

    /**
     * Only the exact lowercase state "completed" counts, and a null item counts as not completed.
     */
    fun isCompleted(item: EsportsScheduleItem?) =
        item != null && item.state == "completed"

    fun loadTeamImage(imageView: ShapeableImageView, data: MatchTeamData) {
        val imageUrl = data.image

        // Use widest possible space
        val windowManager = imageView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics().apply {
            windowManager.getDefaultDisplay().getMetrics(this)
        }
        val parentHeight = displayMetrics.heightPixels
        val parentWidth = displayMetrics.widthPixels
        // AT_MOST specs cap width and height at the screen size in pixels.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.AT_MOST)
        // Measures the parent when there is one, so the image is measured inside its parent's
        // layout; otherwise the image view is measured alone.
        val parent = (imageView.parent as? View)
        if (parent == null) {
            imageView.measure(widthSpec, heightSpec)
        } else {
            parent.measure(widthSpec, heightSpec)
        }

        val imageLoader = Coil.imageLoader(imageView.context)
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.data(imageUrl)
        requestBuilder.target(imageView)
        // The request runs asynchronously, and Coil sets the result on the image view.
        imageLoader.enqueue(requestBuilder.build())
    }

    init {
        val normalizationMap = hashMapOf<String, Int>()

        UiHelpers.putTwoIntsInMap(R.string.esports_quarterfinal, normalizationMap, "quarter-final-1", R.string.esports_quarterfinal, "quarter-final-2")

        UiHelpers.putTwoIntsInMap(R.string.esports_semifinal, normalizationMap, "semi-final-1", R.string.esports_semifinal, "semi-final-2")

        UiHelpers.putTwoIntsInMap(R.string.widget_desc, normalizationMap, "grand-final", R.string.esports_third_place, "third-place")
    }
}
