/*
 * Builds styled text for player stats: a percentage colored by ColorRamp, a wins/losses record and
 * bold kills/deaths/assists. The two stored formats are single shared instances, while pf builds a
 * new one on every read. buildRecordText combines the percentage and the record into one line.
 */
package app.ui3

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.text.NumberFormat

object SpanFormatter {

    /** A new number format for the caller to set up (the player infographic's one-decimal KDA). */
    val pf: NumberFormat get() = NumberFormat.getNumberInstance()

    /**
     * At most one fractional digit, so 2.34 formats as "2.3" and 5 as "5". Separators follow the
     * default locale.
     */
    private val decimalFormat = NumberFormat.getNumberInstance().apply {
        maximumFractionDigits = 1
    }

    /**
     * Takes a fraction: 0.5 formats as "50%" and 0.1234 as "12.34%".
     */
    val percentFormat = NumberFormat.getPercentInstance().apply {
        maximumFractionDigits = 2
    }

    fun appendPercent(builder: SpannableStringBuilder, context: Context, percent: Double) {
        // The color span covers only the text appended here, not what the builder already held.
        // The same fraction drives the color blend.
        val before = builder.length
        builder.append(percentFormat.format(percent))
        val after = builder.length
        val color = ColorRamp(context).blend(percent.toFloat())
        val span = ForegroundColorSpan(color)
        builder.setSpan(span, before, after, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * Plain text with no spans: 7 wins and 3 losses append "7W 3L".
     */
    fun appendWinLoss(builder: SpannableStringBuilder, wins: Int, losses: Int) {
        builder.append(wins.toString())
        builder.append("W")

        builder.append(" ")

        builder.append(losses.toString())
        builder.append("L")
    }

    @JvmStatic
    fun appendBoldNumbers(kills: Number, deaths: Number, assists: Number): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        var before = builder.length
        builder.append(decimalFormat.format(kills))
        builder.setSpan(StyleSpan(Typeface.BOLD), before, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(" / ")
        before = builder.length
        builder.append(decimalFormat.format(deaths))
        builder.setSpan(StyleSpan(Typeface.BOLD), before, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(" / ")
        before = builder.length
        builder.append(decimalFormat.format(assists))
        builder.setSpan(StyleSpan(Typeface.BOLD), before, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    fun getDecimalFormat(): NumberFormat {
        return decimalFormat
    }

    fun buildRecordText(context: Context, wins: Int, losses: Int, total: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // A total of zero avoids dividing by zero and shows 0%. For example, 3 wins, 1 loss and a
        // total of 4 give "75% (3W 1L)". The total is passed in separately and isn't checked
        // against wins plus losses.
        appendPercent(builder, context, if (total == 0) 0.0 else wins.toDouble() / total)
        builder.append(" (")
        appendWinLoss(builder, wins, losses)
        builder.append(")")
        return builder
    }
}
