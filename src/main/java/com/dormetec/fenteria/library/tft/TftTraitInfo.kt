package com.dormetec.fenteria.library.tft

import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.Log
import app.build.DrawableHolder
import util.NormalizeKey
import util.parseHtml
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

class TftTraitInfo(
    val key: String,
    val effects: List<TftTraitEffect>,
    val name: String,
    private val icon: String,
    private val desc: String
) : DrawableHolder {
    @delegate:Transient
    private val thumbPath: String by lazy { getAssetPath(this) }
    override fun getAssetName(): String = thumbPath

    @Transient
    private var drawable: Drawable? = null
    override fun getDrawable(): Drawable? = drawable
    override fun setDrawable(drawable: Drawable?) { this.drawable = drawable }

    /**
     * Counts the number of this trait's effects that activate with the given amount num of units
     * with this trait in play
     */
    fun countActiveEffects(num: Int): Int {
        // With thresholds 2, 4 and 6 and num 5, two effects are active.
        var activeTraits = 0
        for (effect in effects) {
            if (num >= effect.minUnits) {
                activeTraits++
            }
        }

        return activeTraits
    }

    fun getExpandedDesc(): Spanned {
        var cleanDescription = desc

        // Broadcast data to all individual tier rows
        val rowPattern = EXPAND_ROW_PATTERN.matcher(cleanDescription)
        val nf = NumberFormat.getNumberInstance()

        val sb3 = StringBuffer()

        // Each row template is copied once per effect, each copy filled with that effect's own
        // values and the copies joined by "<br>".
        while (rowPattern.find()) {
            val descEffectStructure = rowPattern.group(1)
            val entireEffectsArray = ArrayList<String>(effects.size)

            for (k in effects.indices) {
                val descEffectMap = effects[k].vars.associateTo(HashMap<String, String>()) {
                    it.name.lowercase(Locale.US) to nf.format(it.value)
                }
                entireEffectsArray.add(descEffectStructure!!.substituteRows(descEffectMap))
            }

            // Merge each line into a single string
            rowPattern.appendReplacement(sb3, entireEffectsArray.joinToString("<br>"))
        }

        rowPattern.appendTail(sb3)
        cleanDescription = sb3.toString()

        // Relay 'combined' data
        val globalVarsMap = HashMap<String, MutableList<Double>>()
        val nf2 = NumberFormat.getNumberInstance()

        // Build the merged data (representing effects with multiple rows)
        // In the 'effects' list, all 'rows' are stored one after the other
        for (k in effects.indices) {
            for (innerVar in effects[k].vars) {
                // Values are collected in effect order, so index n in each list belongs to
                // effects[n].
                globalVarsMap.getOrPut(innerVar.name.lowercase(Locale.US)) { mutableListOf() }.add(innerVar.value)
            }
        }

        // Iterate over the list, checking if all entries are the same
        val formattedGlobalVariableMap = HashMap<String, String>()
        for ((globalVarName, globalVarValues) in globalVarsMap) {
            // Equal values collapse to one number, e.g. 5 and 5 give "5"; 10, 20 and 30 give "10,
            // 20, 30".
            if (globalVarValues.all { it == globalVarValues[0] }) {
                formattedGlobalVariableMap[globalVarName] = nf2.format(globalVarValues[0])
            } else {
                // Merge separated by a comma
                formattedGlobalVariableMap[globalVarName] =
                    globalVarValues.joinToString { value -> nf2.format(value) }
            }

            // Add each as a simple number
            for ((counter, value) in globalVarValues.withIndex()) {
                // Also stored per tier, so a token such as @name,1@ resolves to the second
                // effect's value alone.
                formattedGlobalVariableMap["$globalVarName,$counter"] = nf2.format(value)
            }
        }

        // Inject master values
        var properDescString = cleanDescription.substituteRows(formattedGlobalVariableMap)

        // Handle MinUnits
        val minUnitsMatcher = VAR_PATTERN.matcher(properDescString)
        val nf4 = NumberFormat.getNumberInstance()
        val sbFinal = StringBuffer()

        var unitsIdx = 0
        // Tokens absent from every map were left in place, so @MinUnits@ can still be found here.
        // Other tokens are skipped, and the next appendReplacement or appendTail copies them
        // unchanged.
        while (minUnitsMatcher.find()) {
            val varName = minUnitsMatcher.group(1)

            if (varName.trim() == "MinUnits") {
                // The nth @MinUnits@ takes effects[n].minUnits; occurrences beyond the effect
                // count stay as written.
                val rowEffect = effects.getOrNull(unitsIdx)
                if (rowEffect == null || minUnitsMatcher.appendReplacement(sbFinal, nf4.format(rowEffect.minUnits)) == null) {
                    minUnitsMatcher.appendReplacement(sbFinal, minUnitsMatcher.group(0))
                }
                unitsIdx++
            }
        }

        minUnitsMatcher.appendTail(sbFinal)
        properDescString = sbFinal.toString()

        return parseHtml(properDescString)
    }

    override fun toString(): String {
        return "TftTraitInfo(key='$key', effects=$effects, name='$name', icon='$icon', desc='$desc', assetName='${getAssetName()}')"
    }

    companion object {
        private const val TAG = "TftTraitInfo"

        fun getAssetPath(info: TftTraitInfo): String = TftUtils.getThumbUrl(info.icon)

        private val VAR_PATTERN by lazy { Pattern.compile("@([a-zA-Z0-9,]+)\\*?([0-9.]+)?@") }
        private val EXPAND_ROW_PATTERN by lazy { Pattern.compile("<row>(.*?)</row>") }
        private val ROW_PATTERN by lazy { Pattern.compile("<row>.*?</row>") }

        /**
         * Internal use. Substitutes the variable-named tokens in a string with their numerals.
         * A non-negative iterNum looks the variables up with the ",iterNum" suffix of that row
         */
        private fun String.substituteVars(iterNum: Int, allEffect: HashMap<String, String>): String {
            val varsMatcher = VAR_PATTERN.matcher(this)
            val sb2 = StringBuffer()

            while (varsMatcher.find()) {
                val varName = varsMatcher.group(1).trim()

                // A negative iterNum looks up the plain name; otherwise the name gets the row
                // index, e.g. "dmg" in row 2 becomes "dmg,2".
                val suffix = if (iterNum >= 0) ",$iterNum" else ""

                val iterName = "$varName$suffix"
                val numericVal = allEffect[iterName.lowercase(Locale.US)] ?: allEffect[NormalizeKey(iterName)]

                if (numericVal != null) {
                    varsMatcher.appendReplacement(sb2, numericVal)
                } else {
                    Log.w(TAG, "Variable not found: $iterName")
                    varsMatcher.appendReplacement(sb2, varsMatcher.group(0))
                }
            }

            varsMatcher.appendTail(sb2)
            return sb2.toString()
        }

        /**
         * Substitutes the variable-named tokens in a string with their numerals. Each row is filled
         * with the values of its own index, the rest of the string with the shared values
         */
        private fun String.substituteRows(allEffects: HashMap<String, String>): String {
            val rowsMatcher = ROW_PATTERN.matcher(this)
            val sb = StringBuffer()

            var rowIdx = 0
            // Rows are numbered in order of appearance, starting at 0.
            while (rowsMatcher.find()) {
                val row = rowsMatcher.group(0)
                rowsMatcher.appendReplacement(sb, row.substituteVars(rowIdx, allEffects))
                rowIdx++
            }

            rowsMatcher.appendTail(sb)
            // After the rows, the whole string is filled with plain names, which catches tokens
            // outside any row.
            return sb.toString().substituteVars(-1, allEffects)
        }
    }
}
