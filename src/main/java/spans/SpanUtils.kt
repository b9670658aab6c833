package spans

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.graphics.Typeface
import com.dormetec.fenteria.library.challenges.ChallengeLevel

/** Span builders of the challenges screens. */
object SpanUtils {
    /** "Master 4  Diamond 2  Platinum 1": each level in bold with the number of challenges at it. */
    @JvmStatic
    fun buildLevelCountSummary(context: Context, levelCounts: List<Pair<ChallengeLevel, Int>>): CharSequence {
        val builder = SpannableStringBuilder()
        for ((level, count) in levelCounts) {
            if (builder.isNotEmpty()) builder.append("  ")
            val start = builder.length
            builder.append(level.name)
            builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(" ").append(count.toString())
        }
        return builder
    }
}
