/*
 * Holds one matchup note (champion, tip, rating, date, optional url) that Moshi can read and write
 * as JSON and that Android can pass as a Parcel. The Parcel code writes a 0/1 presence flag before
 * each nullable number, and the creator reads the fields back in the same order. formatRating
 * turns a rating into a bold label coloured by range.
 */
package com.dormetec.fenteria.matchups

import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.dormetec.fenteria.R
import colors.ContextColors
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable; url defaults to null when JSON omits it.
 */
@JsonClass(generateAdapter = true)
data class Matchup(
    val championId: Int?,
    val tip: String?,
    val rating: Double?,
    val date: Long?,
    val url: String? = null,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order and flags must match createFromParcel exactly. For example, championId null with
     * tip "a" writes 0 followed by "a". A set rating writes 1 followed by the double.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (championId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(championId)
        }
        // No flag is written before the strings, because writeString accepts null.
        dest.writeString(tip)
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rating)
        }
        if (date == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(date)
        }
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Matchup> = object : Parcelable.Creator<Matchup> {
            // Arguments are evaluated in order, so each flag is read just before its value,
            // mirroring writeToParcel.
            override fun createFromParcel(parcel: Parcel) = Matchup(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<Matchup>(size)
        }

        /**
         * Maps the rating to labels by threshold. Below 0 gives "do not play", bold with no
         * colour. Below 0.2 gives unfavorable in teal. Below 0.4 gives unfavorable/neutral. Below
         * 0.6 gives neutral in amber. Below 0.8 gives neutral/favorable. Anything else, including
         * NaN since every comparison fails, gives favorable in tangerine. For example, 0.3 yields
         * "unfavorable / neutral", with the first word teal, the second amber, and both bold.
         */
        fun formatRating(context: Context, rating: Double): SpannableStringBuilder {
            val tealColor = ContextColors.getColor(context, R.color.theme_teal)
            val amberColor = ContextColors.getColor(context, R.color.theme_amber)
            val tangerineColor = ContextColors.getColor(context, R.color.theme_tangerine)
            val sb = SpannableStringBuilder()
            var start: Int

            when {
                rating < 0.0 -> {
                    sb.append(context.getString(R.string.do_not_play))
                    sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                rating < 0.2 -> {
                    sb.append(context.getString(R.string.unfavorable))
                    sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.setSpan(ForegroundColorSpan(tealColor), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                rating < 0.4 -> {
                    sb.append(context.getString(R.string.unfavorable))
                    sb.setSpan(ForegroundColorSpan(tealColor), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.append(" / ")
                    // start marks where the second label begins, so its spans skip the " / "
                    // separator.
                    start = sb.length
                    sb.append(context.getString(R.string.neutral))
                    sb.setSpan(ForegroundColorSpan(amberColor), start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                rating < 0.6 -> {
                    sb.append(context.getString(R.string.neutral))
                    sb.setSpan(ForegroundColorSpan(amberColor), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                rating < 0.8 -> {
                    sb.append(context.getString(R.string.neutral))
                    sb.setSpan(ForegroundColorSpan(amberColor), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.append(" / ")
                    start = sb.length
                    sb.append(context.getString(R.string.favorable))
                    sb.setSpan(ForegroundColorSpan(tangerineColor), start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.setSpan(StyleSpan(Typeface.BOLD), start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                else -> {
                    sb.append(context.getString(R.string.favorable))
                    sb.setSpan(ForegroundColorSpan(tangerineColor), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            return sb
        }
    }
}
