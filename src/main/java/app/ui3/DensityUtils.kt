package app.ui3

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import java.io.File

/** Density, screen, keyboard, html and JSON helpers shared by every screen. */
object DensityUtils {
    // The app's Moshi (ProviderFactory case 7): its enum fallbacks, StringOrBoolean, Tier, Date and
    // polymorphic adapters, which the match details and other responses need.
    private val moshiInstance: Moshi by lazy { app.ui.ProviderFactory(7)() as Moshi }
    private val gsonInstance: Gson by lazy { Gson() }

    @JvmStatic
    val displayMetrics: DisplayMetrics
        get() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun dpToPx(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics)

    @JvmStatic
    fun dpToPx(dp: Int): Float = dpToPx(dp.toFloat())

    @JvmStatic
    fun dp(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Int): Float = dpToPx(dp.toFloat())

    @JvmStatic
    fun dpToPixels(dp: Float): Float = dpToPx(dp)

    /** The item id in an item icon's path (ItemImageGetter): "/items/1001.png" gives 1001. */
    fun parseItemId(path: String): Int = path.substringAfterLast('/').substringBefore('.').toInt()

    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dpToPx(dp)

    /** A size in dp as pixels: its one caller, the mastery grid, hands it to UiUtils.calculateColumns, which counts pixels. */
    @JvmStatic
    fun pxToDp(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun screenWidthPx(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun windowWidthPx(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getActionBarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else 0
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun fromHtml(html: String?): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
        else @Suppress("DEPRECATION") Html.fromHtml(html ?: "")

    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /** Starts the intent; when no app can handle it, a short message says so. */
    @JvmStatic
    fun openIntent(context: Context, fragmentManager: FragmentManager?, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, e.message ?: intent.toString(), Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun openUrl(context: Context, fragmentManager: FragmentManager?, intent: Intent) = openIntent(context, fragmentManager, intent)

    /** Opens a build's page on its website ([url], e.g. the OP.GG build) in the browser. */
    @JvmStatic
    fun openBuildPage(context: Context, url: String, fragmentManager: FragmentManager?) =
        openIntent(context, fragmentManager, Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))

    /** Offers [text] to the apps that take shared text (the system's share sheet). */
    @JvmStatic
    fun share(context: Context, text: String, fragmentManager: FragmentManager?) =
        openIntent(context, fragmentManager, Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))

    @JvmStatic
    fun startActivity(context: Context, fragmentManager: FragmentManager?, intent: Intent) = openIntent(context, fragmentManager, intent)

    @JvmStatic
    fun launch(context: Context, intent: Intent) = openIntent(context, null, intent)

    @JvmStatic
    fun moshi(): Moshi = moshiInstance

    @JvmStatic
    fun getMoshi(): Moshi = moshiInstance

    /** Stops the list's running scroll (the news list before its articles are replaced). */
    @JvmStatic
    fun applyToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) = recyclerView.stopScroll()

    /** The text gzip-compressed and Base64-encoded (the debug console's mailed log). */
    @JvmStatic
    fun compress(text: String): String {
        val bytes = java.io.ByteArrayOutputStream()
        java.util.zip.GZIPOutputStream(bytes).use { it.write(text.toByteArray()) }
        return android.util.Base64.encodeToString(bytes.toByteArray(), android.util.Base64.DEFAULT)
    }

    @JvmStatic
    fun jsonParser(): Moshi = moshiInstance

    @JvmStatic
    fun jsonConverter(): Moshi = moshiInstance

    @JvmStatic
    fun getGson(): Gson = gsonInstance

    @JvmStatic
    fun deleteRecursive(file: File, deleteRoot: Boolean) {
        if (file.isDirectory) file.listFiles()?.forEach { deleteRecursive(it, true) }
        if (deleteRoot) file.delete()
    }

    @JvmStatic
    fun parseInt(text: String): Int = text.trim().toIntOrNull() ?: 0

    /** "1.53.20" gives 15320 (each part after the first as two digits); text after a space or dash is ignored. */
    @JvmStatic
    fun parseVersion(version: String): Int =
        version.trim().split(' ', '-')[0].split('.').fold(0) { acc, part -> acc * 100 + (part.toIntOrNull() ?: 0) }

    @JvmStatic
    fun defaultStorageDir(context: Context): File = context.filesDir

    @JvmStatic
    fun primaryCacheDir(context: Context): File? = context.externalCacheDir

    @JvmStatic
    fun formatLong(value: Long): String = String.format("%,d", value)

    /**
     * The app/server payload protocol (stubs/server/README.md): an encoded server body is the
     * UTF-8 JSON text in standard Base64, line breaks allowed. Returns the JSON text.
     */
    @JvmStatic
    fun decrypt(payload: String): String =
        String(java.util.Base64.getMimeDecoder().decode(payload.trim()), Charsets.UTF_8)

    /** A versioned server body made ready for parsing (see [decrypt]). */
    @JvmStatic
    fun prepareJson(payload: String): String = decrypt(payload)

    @JvmStatic
    fun extractJson(payload: String): String = decrypt(payload)

    /** Applies the stored theme ("theme": a night mode, -1 to 3); AppCompat then recreates the activities. */
    @JvmStatic
    fun update(context: Context) {
        val theme = app.settings.AppPreferences.preferences.getInt("theme", 2)
        if (theme in -1..3 && androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() != theme) {
            androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(theme)
        }
    }

    /** A numeric JSON key as an int key (news node ids). */
    @JvmStatic
    fun toIntKey(key: String): Int = key.toInt()
}
