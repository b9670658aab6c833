/*
 * Holds one player's account, rank entries, champion masteries and recent games as decoded from
 * JSON. It derives display values from them: a plain and a coloured "name#tag", the highest tier
 * across rank entries, and a Region parsed from the server text.
 */
package com.dormetec.fenteria.summonerlookup

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import com.dormetec.fenteria.R
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.enums.Tier
import com.dormetec.fenteria.summonerlookup.riotdto.ChampionMastery
import com.dormetec.fenteria.summonerlookup.riotdto.LeaguePosition
import com.squareup.moshi.JsonClass
import colors.ColorUtils
import java.util.Locale

@JsonClass(generateAdapter = true)
class SummonerInfo(
    val id: String,
    val accountId: String,
    val puuid: String,
    val gameName: String,
    val tagLine: String,
    val server: String?,
    val profileIconId: Int,
    val summonerLevel: Int,
    val rankInfo: List<LeaguePosition>?,
    val topChampionStats: List<ChampionMastery>?,
    val totalChampionMasteryScore: Int?,
    val recentGamesV3: List<CustomGameInfo>? = null,
) {

    val taggedName: String get() {
        return "$gameName#$tagLine"
    }

    fun getStyledName(context: Context): SpannedString {
        val builder = SpannableStringBuilder()

        builder.append(gameName)
        // The length is taken before "#" is appended. With gameName "Foo" and tagLine "EUW", the
        // span runs from 3 to 7 and covers "#EUW".
        val end = builder.length
        builder.append("#")
        builder.append(tagLine)
        // Colour the "#tagLine" part differently from the game name
        builder.setSpan(ForegroundColorSpan(ColorUtils.getColor(context, R.color.name_grey)), end, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(builder)
    }

    val highestTier: Tier
        get() {
            // Starting at PROVISIONAL means a null or empty rankInfo, or entries without a tier,
            // give PROVISIONAL. A tier replaces the current one only when it compares strictly
            // greater.
            var highest = Tier.PROVISIONAL
            rankInfo?.forEach {
                if (it.tier != null && it.tier.compareTo(highest) > 0) {
                    highest = it.tier
                }
            }
            return highest
        }

    val region: Region get() {
        return try {
            // Locale.US keeps upper-casing independent of the device locale. A null server maps to
            // UNKNOWN, and text matching no Region name makes valueOf throw, which is caught
            // below.
            Region.valueOf(server?.uppercase(Locale.US) ?: "UNKNOWN")
        } catch(e: IllegalArgumentException) {
            Region.UNKNOWN
        }
    }

    override fun toString(): String {
        return "[$server] $gameName#$tagLine ($id)"
    }
}
