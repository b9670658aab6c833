/*
 * Builds the styled one-line header for a game entry, showing game mode, time relative to now and
 * duration, joined by a dot separator. Colors are read once from the context when the helper is
 * created. Each call then fills a new SpannableStringBuilder, styling each piece right after it is
 * appended.
 */
package com.dormetec.fenteria.summonerlookup

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import colors.ColorUtils
import com.dormetec.fenteria.R
import modes.GameModeNames
import spans.SeparatorSpan

class GameInfoHeaderHelper(private val context: Context) {

    companion object {
        private const val TAG = "LemmyHeaderHelper"
        const val SEPARATOR = " ● "
    }

    private val unimportantColor = ColorUtils.getColor(context, R.color.text_color_secondary)
    private val regularColor = ColorUtils.getColor(context, R.color.text_color_primary)
    private val emphasisColor = ColorUtils.getColor(context, R.color.emphasis_color)

    /**
     * Each span range runs from out.length before an append to out.length after it, so the pieces
     * must be appended in exactly this order.
     */
    fun buildHeaderText(gameInfo: CustomGameInfo): SpannableStringBuilder {
        val out = SpannableStringBuilder()
        val md = gameInfo.matchData
        // A minimum resolution of 0 lets recent games show fine units such as minutes ago, and
        // FORMAT_NUMERIC_DATE applies when the span falls back to a plain date.
        val relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(gameInfo.timestamp, System.currentTimeMillis(),
                0L, DateUtils.FORMAT_NUMERIC_DATE)

        if (md != null) {
            var start = out.length
            out.append(GameModeNames.getGameModeName(context, md.gameType, md.gameMode, md.queueId))
            out.setSpan(ForegroundColorSpan(emphasisColor), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The separator span covers only the dot, not the surrounding spaces.
            start = out.length
            out.append(SEPARATOR)
            out.setSpan(SeparatorSpan(), start + 1, out.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            out.append(relativeTimeSpanString)

            start = out.length
            out.append(SEPARATOR)
            out.setSpan(SeparatorSpan(), start + 1, out.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Duration is split as whole seconds, so 1865 gives 31 minutes and 5 seconds.
            val minutes = md.gameDuration / 60
            val seconds = md.gameDuration % 60
            out.append(context.getString(R.string.match_duration_format, minutes, seconds))
        } else {
            // Without match data, the same three-part layout is kept, with the unknown string
            // standing in for both mode and duration.
            var start = out.length
            out.append(context.getString(R.string.unknown))
            out.setSpan(ForegroundColorSpan(emphasisColor), start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            start = out.length
            out.append(SEPARATOR)
            out.setSpan(SeparatorSpan(), start + 1, out.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            out.append(relativeTimeSpanString)

            start = out.length
            out.append(SEPARATOR)
            out.setSpan(SeparatorSpan(), start + 1, out.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            out.append(context.getString(R.string.unknown))
        }

        return out
    }
}
