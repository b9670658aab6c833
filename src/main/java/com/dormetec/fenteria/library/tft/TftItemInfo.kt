/*
 * Holds one item's data and turns its raw description into display text. getCompletedDesc scans
 * the description for @name@ variable tokens and <i icon="..."/> tags. It replaces each variable
 * with the matching effect value, formatted for the default locale, and each tag with the string
 * resource that LazyConstants.iconTags maps it to. It then runs parseHtml on the result and caches
 * it. The thumbnail name is derived lazily from the icon path, and the cached text, thumbnail path
 * and drawable are all marked transient.
 */
package com.dormetec.fenteria.library.tft

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import app.build.DrawableHolder
import util.NormalizeKey
import util.parseHtml
import app.variables.LazyConstants
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

class TftItemInfo(
    private val effects: List<TftItemEffect>,
    val name: String,
    private val icon: String,
    val from: List<String>,
    val key: String,
    private val desc: String,
    private val tags: Set<TftItemTag>
) : DrawableHolder {
    @delegate:Transient
    private val thumbPath: String by lazy { getAssetPath(this) }
    override fun getAssetName(): String = thumbPath

    @Transient
    private var drawable: Drawable? = null
    override fun getDrawable(): Drawable? = drawable
    override fun setDrawable(drawable: Drawable?) { this.drawable = drawable }

    @Transient
    private var _completedDesc: CharSequence? = null
    /**
     * The first call fixes the result: later calls return the cached text even when given another
     * context, which is only used to resolve icon tags.
     */
    fun getCompletedDesc(context: Context): CharSequence {
        if (_completedDesc != null) {
            return _completedDesc!!
        }

        val nf = NumberFormat.getNumberInstance()
        var desc = desc
        // Keys are lowercased effect names, so an effect named AD with value 1.5 maps "ad" to
        // "1.5" in an English locale.
        val effects = effects.associate { it.name.lowercase(Locale.US) to nf.format(it.value) }
        val vars = LazyConstants.iconTags.value

        val matcher = VAR_OR_ICON_PATTERN.matcher(desc)
        val sb = StringBuffer()

        while (matcher.find()) {
            val varName = matcher.group(2)?.trim()
            val iconTag = matcher.group(4)?.trim()

            var write: String? = null
            if (varName != null) {
                write = effects[varName.lowercase(Locale.US)] ?: effects[NormalizeKey(varName)]

                if (write == null) {
                    Log.w(TAG, "[$name] Unknown variable $varName")
                }
                if (write == null) {
                    // An unknown variable writes its whole matched token back, so it stays in the
                    // output.
                    write = matcher.group(0)
                }
                matcher.appendReplacement(sb, write)
            } else if (iconTag != null) {
                val res = vars[iconTag.lowercase(Locale.US)]
                // A tag with no entry in the map keeps its original <i .../> text.
                write = res?.let { context.getString(it) } ?: matcher.group(0).also {
                    Log.w(TAG, "[$name] Unknown icon tag $iconTag")
                }
                matcher.appendReplacement(sb, write)
            }
        }

        matcher.appendTail(sb)
        desc = sb.toString()

        _completedDesc = parseHtml(desc)
        return _completedDesc!!
    }

    companion object {
        private val TAG = TftItemInfo::class.java.canonicalName

        // Group 2 holds a variable name, group 4 an icon tag
        private val VAR_OR_ICON_PATTERN by lazy {
            Pattern.compile("""(@([a-zA-Z0-9]+)(\*\d+(?:\.\d+)?)?@)|<i icon="(.*?)"/>""")
        }

        fun getAssetPath(info: TftItemInfo) = TftUtils.getThumbUrl(info.icon)
    }
}
