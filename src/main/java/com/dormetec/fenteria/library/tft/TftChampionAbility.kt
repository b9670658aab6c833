/*
 * Holds a TFT champion ability and renders its description, replacing @key@ tokens with the
 * matching variable's formatted values and parsing the result as HTML. The thumbnail path is
 * computed lazily from the icon name, and the drawable is set from outside through DrawableHolder.
 */
package com.dormetec.fenteria.library.tft

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.Log
import app.build.DrawableHolder
import app.image.ImageUtils
import java.util.Locale
import java.util.regex.Pattern

class TftChampionAbility(
    variables: ArrayList<TftVariable>,
    val name: String,
    private val desc: String,
    private val icon: String
): DrawableHolder {
    val variables: List<TftVariable> = variables

    @delegate:Transient
    private val thumbPath: String by lazy { TftUtils.getThumbUrl(icon) }
    override fun getAssetName(): String = thumbPath

    @Transient
    private var drawable: Drawable? = null
    override fun getDrawable(): Drawable? = drawable
    override fun setDrawable(drawable: Drawable?) { this.drawable = drawable }

    /**
     * Recomputed on every access.
     */
    val spannedDescription: Spanned
        get() {
            val m = VAR_PATTERN.matcher(desc)

            val sb = java.lang.StringBuffer()

            // Lowercasing with Locale.US lets tokens match regardless of case; if two variables
            // share a key, the last one wins.
            val variableMap: Map<String, TftVariable> = variables.associateBy { it.key.lowercase(Locale.US) }

            while (m.find()) {
                val varKey = m.group(1)!!.trim().lowercase(Locale.US)
                val isPer100 = m.group(2) != null
                var variable = variableMap[varKey]
                if (variable == null) {
                    // A token such as @ModifiedDamage@ with no variable of its own falls back to
                    // the damage variable.
                    if (varKey == "modifieddamage") {
                        variable = variableMap["damage"]
                    } else {
                        Log.w(TAG, "Unable to find variable with name $varKey")
                    }
                }
                // Unknown keys are logged and skipped here, so their original @key@ text is copied
                // through by the next append or by appendTail.
                if (variable != null) {
                    m.appendReplacement(sb, variable.formatValues(isPer100, false))
                }
            }
            m.appendTail(sb)
            return ImageUtils.fromHtml(sb.toString())
        }

    companion object {
        private const val TAG = "TftChampionAbility"

        private val VAR_PATTERN by lazy {
            Pattern.compile("@([^@]+)(/f)?@", Pattern.CASE_INSENSITIVE)
        }
    }
}
