/*
 * Holds one champion skill's raw description and scaling variables, and turns them into styled
 * text, an icon and the set of variables the text refers to. Both description builders pass the
 * raw text through DescriptionFormatter, wrap the result in a body element, parse it as HTML with
 * a themed tag handler and post-process it. The icon is loaded once per instance and cached in a
 * field that is left out of the parcel, equality and hashing. Parceling writes the fields in a
 * fixed order that CREATOR reads back in the same order, so the two must change together.
 */
package com.dormetec.fenteria.library.skill

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.build.BuildCalculator
import app.build.ChampionRef
import app.build.DescriptionFormatter
import colors.ContextColors
import app.image.ImageUtils
import app.itemdesc.ThemedTagHandler
import app.functions.OneArgFunction
import app.support.TaggedHolder
import app.variables.Indexed
import com.dormetec.fenteria.sharedandroid.variables.DescriptionVariable
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

class SingleSkill(val championId: Int, override val key: String, override val name: String, val desc: String,
                  override val rangeAsString: String, override val costAsString: String, override val cooldownAsString: String,
                  val varToScaling: Map<String, DescriptionVariable>, override val ranks: Int,
                  private val iconAssetName: String, override val defaultKey: String,
                  override val index: Int, val isZeroCd: Boolean): SkillSource, Parcelable {

    /**
     * A skill counts as passive only when its index is -1; any other index, including 0, is an
     * active skill.
     */
    override val isPassive: Boolean
        get() = index == -1

    override fun buildDescription(context: Context, build: BuildCalculator?): SkillRegistry {
        // With no build the formatter gets a null holder; otherwise the holder pairs the build's
        // count for this skill's index with the build.
        val taggedHolder = if (build == null) null else TaggedHolder(build.countItem(index), build)
        val result = DescriptionFormatter.formatDescription(
            context,
            desc, varToScaling, false,
            name, taggedHolder)

        // The formatted text is wrapped in a body element, parsed as HTML with the themed tag
        // handler, then post-processed.
        val spanned = "<body>${result.text}</body>"
            .let { ImageUtils.fromHtml(it, null, ThemedTagHandler(context)) }
            .let { ImageUtils.postProcess(it) }

        return SkillRegistry(
            text = spanned,
            variables = result.championRefs
        )
    }

    /**
     * Same steps as buildDescription, but the build is required, so a holder is always created,
     * and a trailing true is passed to the formatter.
     */
    override fun buildDescriptionForBuild(context: Context, build: BuildCalculator): SkillRegistry {
        val result = DescriptionFormatter.formatDescription(context, desc, varToScaling, false,
            name, TaggedHolder(build.countItem(index), build), true)
        return SkillRegistry(
            text = "<body>${result.text}</body>"
                .let { ImageUtils.fromHtml(it, null, ThemedTagHandler(context)) }
                .let { ImageUtils.postProcess(it) },
            variables = result.championRefs
        )
    }

    /**
     * Icon cache; it is not parceled, so a skill rebuilt from a parcel loads its icon again on
     * first use.
     */
    @Transient
    private var loadedIcon: BitmapDrawable? = null

    /**
     * Reads from the spells2 asset folder on the first call and returns the cached drawable
     * afterwards; an IOException is logged and null returned, and because the cache stays empty
     * the next call tries again.
     */
    override fun loadIcon(context: Context): Drawable? {
        if (loadedIcon == null) {
            try {
                loadedIcon = ContextColors.loadIcon(context, "spells2/$iconAssetName") as BitmapDrawable
            } catch (e: IOException) {
                Log.e("SingleSkill", "", e)
            }
        }

        return loadedIcon
    }

    override fun findVariables(): Set<ChampionRef> {
        // Colour spans become font tags before matching, e.g. <span class="colorFF0000">x</span>
        // becomes <font color="#FF0000">x</font>.
        val desc = desc.replace("<span class=\"color([a-fA-F\\d]{6})\">(.*?)</span>".toRegex(), "<font color=\"#$1\">$2</font>")

        val m = (DescriptionFormatter.tagPattern.value as Pattern).matcher(desc)

        val list = ArrayList<ChampionRef>()

        while (m.find()) {
            // Matches with group 4 set add no variable.
            if (m.group(4) != null) {
                continue
            }

            val key = m.group(2) ?: throw IllegalArgumentException("Match has no group 2. Match: " + m.group())
            // Keys are lowercased with Locale.US before lookup, so map keys must be lowercase;
            // keys without a scaling entry are skipped.
            val scalingVariable = varToScaling[key.lowercase(Locale.US)] ?: continue

            // Only the Indexed parts of a scaling variable become ChampionRef entries.
            DescriptionFormatter.forEachVariable(scalingVariable, OneArgFunction { v ->
                if (v is Indexed) list += ChampionRef(scalingVariable, v)
            })
        }

        // associateBy keeps the last ChampionRef for each key, so a variable mentioned twice
        // yields one entry.
        return list
            .associateBy { it.key }
            .values
            .toSet()
    }


    /**
     * All thirteen constructor fields take part in equality; the cached icon does not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SingleSkill) return false

        if (championId != other.championId) return false
        if (key != other.key) return false
        if (name != other.name) return false
        if (desc != other.desc) return false
        if (rangeAsString != other.rangeAsString) return false
        if (costAsString != other.costAsString) return false
        if (cooldownAsString != other.cooldownAsString) return false
        if (varToScaling != other.varToScaling) return false
        if (ranks != other.ranks) return false
        if (iconAssetName != other.iconAssetName) return false
        if (defaultKey != other.defaultKey) return false
        if (index != other.index) return false
        if (isZeroCd != other.isZeroCd) return false

        return true
    }

    /**
     * Hashes the same fields as equals, so equal skills hash equally.
     */
    override fun hashCode(): Int {
        var result = championId
        result = 31 * result + key.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + rangeAsString.hashCode()
        result = 31 * result + costAsString.hashCode()
        result = 31 * result + cooldownAsString.hashCode()
        result = 31 * result + varToScaling.hashCode()
        result = 31 * result + ranks
        result = 31 * result + iconAssetName.hashCode()
        result = 31 * result + defaultKey.hashCode()
        result = 31 * result + index
        result = 31 * result + isZeroCd.hashCode()
        return result
    }

    override fun toString(): String {
        return "SingleSkill(championId=$championId, key=$key, name=$name, desc=$desc, rangeAsString=$rangeAsString, costAsString=$costAsString, cooldownAsString=$cooldownAsString, varToScaling=$varToScaling, ranks=$ranks, iconAssetName=$iconAssetName, defaultKey=$defaultKey, index=$index, isZeroCd=$isZeroCd)"
    }

    /**
     * This field order is the wire format that createFromParcel reads back step by step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.championId)
        dest.writeString(this.key)
        dest.writeString(this.name)
        dest.writeString(this.desc)
        dest.writeString(this.rangeAsString)
        dest.writeString(this.costAsString)
        dest.writeString(this.cooldownAsString)
        // The map goes out as its size followed by key and parcelable value pairs in iteration
        // order.
        dest.writeInt(this.varToScaling.size)
        for ((key, value) in varToScaling) {
            dest.writeString(key)
            dest.writeParcelable(value, flags)
        }
        dest.writeInt(this.ranks)
        dest.writeString(this.iconAssetName)
        dest.writeString(this.defaultKey)
        dest.writeInt(this.index)
        dest.writeInt(if (isZeroCd) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SingleSkill> {
            override fun createFromParcel(p: Parcel): SingleSkill {
                val championId = p.readInt()
                val key = p.readString()!!
                val name = p.readString()!!
                val desc = p.readString()!!
                val range = p.readString()!!
                val cost = p.readString()!!
                val cooldown = p.readString()!!
                // A LinkedHashMap keeps the pairs in the order they were written.
                val vars = LinkedHashMap<String, DescriptionVariable>()
                repeat(p.readInt()) {
                    vars[p.readString()!!] = p.readParcelable(SingleSkill::class.java.classLoader)!!
                }
                // Arguments are evaluated left to right, so these reads take ranks, icon asset
                // name, default key, index and the zero-cooldown flag in write order.
                return SingleSkill(championId, key, name, desc, range, cost, cooldown, vars, p.readInt(),
                    p.readString()!!, p.readString()!!, p.readInt(), p.readInt() == 1)
            }

            override fun newArray(size: Int): Array<SingleSkill?> = arrayOfNulls(size)
        }

        /**
         * Shared default-locale formatter with at most two fraction digits; in an English locale
         * 1.234 prints as 1.23.
         */
        @JvmField
        val numberFormat: NumberFormat = NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 2
        }
    }
}
