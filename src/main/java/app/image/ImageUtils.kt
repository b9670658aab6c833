package app.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable

/** The app context for image and resource lookups, and text/colour helpers. */
object ImageUtils {
    /** The storage of the data downloaded for offline use. */
    @JvmStatic
    fun offlineStorage(): offline.OfflineStorage = offline.OfflineStorage.instance!!

    /**
     * Writes a file named [fileName] under the cache's fileprovider folder with [writer] and returns
     * its content uri (the app's ".fileprovider" authority), for sharing or saving an image.
     */
    @JvmStatic
    fun writeToCacheUri(context: Context, fileName: String, writer: (java.io.OutputStream) -> Unit): android.net.Uri {
        val file = java.io.File(context.cacheDir, "fileprovider/$fileName")
        // A directory already at the target path is deleted so a file can be created there.
        if (file.isDirectory) file.delete()
        file.parentFile?.mkdirs()
        file.outputStream().use { writer(it) }
        return androidx.core.content.FileProvider.getUriForFile(context, context.applicationContext.packageName + ".fileprovider", file)
    }

    /** Offers the PNG image at [uri] to other apps through the system share sheet. */
    @JvmStatic
    fun shareImage(fragment: androidx.fragment.app.Fragment, uri: android.net.Uri?) {
        val intent = android.content.Intent(android.content.Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(android.content.Intent.EXTRA_STREAM, uri)
            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(android.content.Intent.createChooser(intent, null))
    }

    @SuppressLint("StaticFieldLeak")
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Keeps [view] clear of the system bars: while [owner] lives, the activity's insets pad its
     * top and bottom.
     */
    @JvmStatic
    fun applyWindowInsets(activity: core.InsetsOwner, owner: androidx.lifecycle.LifecycleOwner, view: android.view.View) {
        activity.getInsetsLiveData().observe(owner) { insets ->
            view.setPadding(view.paddingLeft, insets.topInset, view.paddingRight, insets.bottomInset)
        }
    }

    /** The full-screen viewers' window: drawn under transparent status and navigation bars. */
    @JvmStatic
    fun applyWindowStyle(activity: Activity) {
        activity.window.statusBarColor = android.graphics.Color.TRANSPARENT
        activity.window.navigationBarColor = android.graphics.Color.TRANSPARENT
    }

    @JvmStatic
    fun isNightMode(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

    /** Legacy-mode HTML, with optional image getter and tag handler. */
    @JvmStatic
    @JvmOverloads
    fun fromHtml(html: String?, imageGetter: Html.ImageGetter? = null, tagHandler: Html.TagHandler? = null): Spanned =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler)

    /** A parsed description without the line breaks that fromHtml leaves after its last block. */
    @JvmStatic
    fun postProcess(text: Spanned): CharSequence = text.trimEnd()

    @JvmStatic
    fun toSpannableBuilder(text: CharSequence): SpannableStringBuilder = SpannableStringBuilder(text)

    /** True when the device shows an on-screen navigation bar (no hardware back and menu keys). */
    @JvmStatic
    fun hasNavigationBar(activity: Activity): Boolean =
        !ViewConfiguration.get(activity).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)

    /** The entry point (an interface of the component) of a Hilt component holder such as the application. */
    @JvmStatic
    fun <T> entryPoint(component: Any, entryPoint: Class<T>): T = dagger.hilt.EntryPoints.get(component, entryPoint)

    /** Draws a description's <img src="..."> from the app's assets (e.g. "perk/8005.webp"); null when missing. */
    @JvmStatic
    fun getImageGetter(context: Context): Html.ImageGetter = Html.ImageGetter { source ->
        try {
            colors.ContextColors.loadIcon(context, source).apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        } catch (e: java.io.IOException) {
            null
        }
    }

    /** The custom description variables of each item, perk and champion skill (res/raw/custom_variables: id -> name -> variable), read once. */
    private var customVariables: Map<String, Map<String, DescriptionVariable>>? = null

    /** Adds the custom variables of the item or perk [id] (a skill's: its skill id) to [variables], by lower-cased name. */
    @JvmStatic
    @Synchronized
    fun addCustomVariables(resources: android.content.res.Resources, id: Any, variables: MutableMap<String, DescriptionVariable>) {
        val all = customVariables ?: run {
            val moshi = app.ui.ProviderFactory(7)() as com.squareup.moshi.Moshi
            val type = com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java,
                com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java, DescriptionVariable::class.java))
            val json = resources.openRawResource(com.dormetec.fenteria.R.raw.custom_variables).bufferedReader().use { it.readText() }
            (moshi.adapter<Map<String, Map<String, DescriptionVariable>>>(type).fromJson(json) ?: emptyMap()).also { customVariables = it }
        }
        all[id.toString()]?.forEach { (name, variable) -> variables[name.lowercase(java.util.Locale.US)] = variable }
    }
}
