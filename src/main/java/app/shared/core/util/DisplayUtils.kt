/*
 * Passes display metrics, dp-to-pixel conversion, screen size, HTML-to-Spanned parsing, keyboard
 * hiding and intent launching through to DensityUtils, often under several names that share one
 * implementation. A few helpers are written here directly: checking whether an intent resolves,
 * copying to the clipboard, showing a toast, equality, trimming and formatting durations. The
 * object keeps no state of its own.
 */
package app.shared.core.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.ui3.DensityUtils
import com.google.gson.Gson

/** Display, text and intent helpers (the same as DensityUtils under the name part of the code uses). */
object DisplayUtils {
    /**
     * This returns the object itself, so Java callers can reach it through an instance-style
     * accessor.
     */
    @JvmStatic val instance: DisplayUtils get() = this
    @JvmStatic val dm: DisplayMetrics get() = DensityUtils.displayMetrics
    /**
     * The JvmName keeps this property's getter from clashing with the getGson() function below on
     * the JVM.
     */
    @get:JvmName("gsonValue") val gson: Gson get() = DensityUtils.getGson()

    @JvmStatic fun gson(): Gson = DensityUtils.getGson()
    @JvmStatic fun getGson(): Gson = DensityUtils.getGson()
    @JvmStatic fun dpToPx(dp: Float): Float = DensityUtils.dpToPx(dp)
    /**
     * The Int is widened to Float before converting, so 3 converts exactly as 3f would.
     */
    @JvmStatic fun dpToPx(dp: Int): Float = DensityUtils.dpToPx(dp.toFloat())
    @JvmStatic fun dp(dp: Float): Float = DensityUtils.dpToPx(dp)
    @JvmStatic fun convertDpToPixel(dp: Float): Float = DensityUtils.dpToPx(dp)
    @JvmStatic fun getScreenWidth(context: Context): Int = DensityUtils.getScreenWidth(context)
    @JvmStatic fun getScreenHeight(context: Context): Int = DensityUtils.screenHeight(context)
    @JvmStatic fun fromHtml(html: String?): Spanned = DensityUtils.fromHtml(html)
    @JvmStatic fun formatText(html: String?): Spanned = DensityUtils.fromHtml(html)
    @JvmStatic fun toSpanned(html: String?): Spanned = DensityUtils.fromHtml(html)
    @JvmStatic fun hideKeyboard(activity: Activity?) = DensityUtils.hideKeyboard(activity)

    /**
     * launchIntent, openIntent and startActivitySafely all forward the same arguments to
     * DensityUtils.openIntent.
     */
    @JvmStatic
    fun launchIntent(context: Context, fragmentManager: FragmentManager?, intent: Intent) =
        DensityUtils.openIntent(context, fragmentManager, intent)

    @JvmStatic
    fun openIntent(context: Context, fragmentManager: FragmentManager?, intent: Intent) =
        DensityUtils.openIntent(context, fragmentManager, intent)

    @JvmStatic
    fun startActivitySafely(context: Context, fragmentManager: FragmentManager?, intent: Intent) =
        DensityUtils.openIntent(context, fragmentManager, intent)

    @JvmStatic
    fun canHandle(context: Context, intent: Intent): Boolean = intent.resolveActivity(context.packageManager) != null

    @JvmStatic
    fun copyText(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text serves as both the clip's label and its content, and the toast below shows it
        // back.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text))
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun toast(context: Context?, text: String) {
        // A null context makes this do nothing instead of failing.
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun isEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun trimWhitespace(text: CharSequence): CharSequence = text.trim()

    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        // For example, 3725 seconds gives h=1, m=2, s=5, which formats as "1:02:05", while 125
        // gives "2:05".
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
    }
}
