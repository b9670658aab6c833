/*
 * Groups static view helpers: a fade-and-slide entrance, a column calculation from the display
 * width, an expand that drives ResizeAnimation in its growing mode, and Coil image loading from
 * app assets. It also stores the next update-check time. loadImage turns a DrawableHolder into an
 * asset URI, adds item transformations and a memory cache key, then passes the request builder to
 * the caller's function before enqueueing. loadImageDefault calls loadImage with a fixed function.
 */
package app.ui3

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.util.Pair
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import app.build.DrawableHolder
import app.callbacks.ActionFunction
import app.champions.ChampionInfo2
import app.functions.OneArgFunction
import coil.Coil
import app.items.ItemInfo
import coil.request.ImageRequest
import app.settings.AppPreferences
import app.transform.GradientBorderTransformation
import app.transform.OverlayTransformation
import coil.memory.MemoryCache
import java.util.Locale
import kotlin.math.floor

object UiUtils {
    @JvmStatic
    fun saveNextUpdateCheck() {
        // Stores the current time plus 86,400,000 ms, which is 24 hours.
        AppPreferences.preferences.edit().putLong("next_update_check", System.currentTimeMillis()+24*60*60*1000).apply()
    }

    @JvmStatic
    fun fadeIn(v: View, duration: Long, delay: Long, resetAlpha: Boolean) {
        // Cancels any running property or view animation so the new fade does not compete with it.
        v.animate().cancel()
        v.clearAnimation()

        // resetAlpha forces a restart from fully transparent, even if the view is already shown.
        if (resetAlpha) {
            v.visibility = View.VISIBLE
            v.alpha = 0f
        }

        // A view that is already visible and opaque is left as it is. A visible view with partial
        // alpha fades from its current alpha.
        if (v.visibility == View.VISIBLE && v.alpha == 1f) {
            return
        }

        if (v.visibility != View.VISIBLE) {
            v.visibility = View.VISIBLE
            v.alpha = 0f
        }

        // The view starts 40 dp lower and slides up to its place while fading in.
        v.translationY = DensityUtils.dpToPx(40f)
        val anim = ViewCompat.animate(v)
        anim.setDuration(duration)
        anim.setStartDelay(delay)
        anim.translationY(0f)
        anim.alpha(1f)
        anim.setListener(ViewPropertyAnimatorListenerAdapter())
    }

    // returns column count and padding
    fun calculateColumns(context: Context, itemSize: Int, padding: Int): Pair<Int, Int> {
        val size = Point().let { size ->
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
                size
            )
            size
        }

        // Example: a width of 1080, itemSize 200 and padding 20 give w = 1060 and 1060 / 220 =
        // 4.8, floored to 4 columns. The returned pad is then (1060 - 800) / 4 / 2 = 32.
        val w = size.x - padding

        val expectedNumColumns = floor(w.toFloat() / (itemSize + padding)).toInt()

        // At least one column is returned, even when an item is wider than the display.
        val numColums = Math.max(floor(expectedNumColumns.toDouble()).toInt(), 1)
        val pad = ((w - itemSize * numColums.toFloat()) / numColums / 2).toInt()

        return Pair(numColums, pad)
    }

    @JvmStatic
    fun expand(v: View) {
        // Runs only when the view is hidden, transparent, or not already at WRAP_CONTENT height.
        if (v.visibility != View.VISIBLE ||
            v.alpha == 0f ||
            v.layoutParams.height != FrameLayout.LayoutParams.WRAP_CONTENT) {
            // Measures at the parent's exact width with unbounded height to get the natural
            // height. This needs the parent to be a View that has already been laid out.
            v.measure(
                View.MeasureSpec.makeMeasureSpec((v.parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val targetHeight = v.measuredHeight
            val a = ResizeAnimation(v, targetHeight, 1)

            // The height is shrunk before the view becomes visible, so it does not appear at full
            // size before the animation starts.
            v.layoutParams.height = 1
            v.visibility = View.VISIBLE

            a.duration = 250
            v.startAnimation(a)
        }
    }

    @JvmStatic
    fun loadImage(
        iv: ImageView,
        assetMapHolder: DrawableHolder?,
        builder: OneArgFunction
    ) {
        // Champions use their imageName lowercased with Locale.US. Other holders use getAssetName,
        // and a null holder gives a null URI.
        val lower = if (assetMapHolder is ChampionInfo2) {
            assetMapHolder.imageName.lowercase(Locale.US)
        } else {
            assetMapHolder?.getAssetName()
        }
        val uri: Uri? = if (assetMapHolder == null) {
            null
        } else {
            Uri.parse("file:///android_asset/$lower")
        }

        Coil.imageLoader(iv.context).enqueue(
            ImageRequest.Builder(iv.context).apply {
                data(uri)
                target(iv)

                val isStackable = assetMapHolder is ItemInfo && assetMapHolder.isStackable

                val isMythic = assetMapHolder is ItemInfo && assetMapHolder.isMythic()

                if (isMythic) transformations(GradientBorderTransformation(iv.context.applicationContext).asCoil())

                // the stackable overlay replaces any transformation set above
                if (isStackable) transformations(OverlayTransformation(iv.context.applicationContext).asCoil())

                if (assetMapHolder != null) {
                    if (isStackable) {
                        // Stackable items get a "$Ornn" suffix on their cache key, so the overlaid
                        // bitmap is cached apart from the plain one.
                        memoryCacheKey(MemoryCache.Key((assetMapHolder as ItemInfo).assetName + "\$Ornn"))
                    } else {
                        val s = assetMapHolder.getAssetName()
                        memoryCacheKey(if (s != null) MemoryCache.Key(s) else null)
                    }
                }

                // The caller's function runs last, so its settings apply after these defaults.
                builder.apply2(this)
            }.build()
        )
    }

    @JvmStatic
    fun loadImageDefault(iv: ImageView, assetMapHolder: DrawableHolder?) {
        loadImage(iv, assetMapHolder, ActionFunction(14))
    }
}

/** The app's bitmap transformations as Coil's Transformation. */
private fun app.image.BitmapTransformation.asCoil() = object : coil.transform.Transformation {
    // Exposes the app transformation's key as Coil's cacheKey, so results with different
    // transformations are cached apart. The transform ignores the requested size.
    override val cacheKey: String get() = key
    override suspend fun transform(input: android.graphics.Bitmap, size: coil.size.Size) = this@asCoil.transform(input)
}
