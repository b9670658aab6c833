/*
 * A list entry for one one-trick match, holding the player's puuid, the match, ranked info, a
 * styled title and short patch text, plus a mutable expanded flag that takes part in equality.
 */
package app.dravonia.ui

import android.text.SpannableStringBuilder
import com.dormetec.fenteria.one_tricks.OneTrickMatchDetail

class OneTrickMatchItem(
        val puuid: String?,
        val match: OneTrickMatchDetail,
        val playerRankedInfo: PlayerRankedInfo?,
        val title: SpannableStringBuilder,
        val patchShort: String?
) : ListItem() {
    /**
     * isExpanded is mutable yet part of equals and hashCode, so toggling it changes the item's
     * hash; an item used as a hash key must not be toggled while stored.
     */
    var isExpanded: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OneTrickMatchItem) {
            return false
        }
        // Every field, nullable ones included, must match for two items to be equal.
        if (puuid != other.puuid) {
            return false
        }
        if (match != other.match) {
            return false
        }
        if (playerRankedInfo != other.playerRankedInfo) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (patchShort != other.patchShort) {
            return false
        }
        return isExpanded == other.isExpanded
    }

    override fun hashCode(): Int {
        var result = puuid?.hashCode() ?: 0
        result = 31 * result + match.hashCode()
        result = 31 * result + (playerRankedInfo?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (patchShort?.hashCode() ?: 0)
        // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false.
        result = 31 * result + if (isExpanded) 1231 else 1237
        return result
    }

    override fun toString(): String {
        return "OneTrickMatchItem(puuid=$puuid, match=$match, playerRankedInfo=$playerRankedInfo, title=$title, patchShort=$patchShort, isExpanded=$isExpanded)"
    }

}
