package common

import android.content.Context
import android.text.SpannableStringBuilder
import com.dormetec.fenteria.R
import java.text.NumberFormat

/** Texts of a win/loss record: "8 games, 5W 3L", a win rate "63%" and "(5W 3L)". */
object StatsFormatter {
    @JvmStatic
    fun formatRecord(context: Context, wins: Int, losses: Int, games: Int): String =
        context.getString(R.string.record_format, games, wins, losses)

    @JvmStatic
    fun appendWinRate(builder: SpannableStringBuilder, context: Context, winRate: Double) {
        builder.append(context.getString(R.string.win_rate_format, NumberFormat.getPercentInstance().format(winRate)))
    }

    @JvmStatic
    fun appendWinsAndLosses(builder: SpannableStringBuilder, wins: Int, losses: Int) {
        builder.append("(").append(wins.toString()).append("W ").append(losses.toString()).append("L)")
    }
}
