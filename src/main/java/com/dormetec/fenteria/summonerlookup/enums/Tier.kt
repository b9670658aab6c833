/*
 * Orders ranked tiers from lowest to highest, giving each a rating from 0 for UNRANKED up to 11
 * for CHALLENGER, plus a short label.
 */
package com.dormetec.fenteria.summonerlookup.enums

enum class Tier(val rating: Int) {
    UNRANKED(0),
    PROVISIONAL(1),
    IRON(2),
    BRONZE(3),
    SILVER(4),
    GOLD(5),
    PLATINUM(6),
    EMERALD(7),
    DIAMOND(8),
    MASTER(9),
    GRANDMASTER(10),
    CHALLENGER(11);

    /**
     * For example, GRANDMASTER gives "GM". The when has no else branch because it covers every
     * constant, so adding a constant requires a branch here.
     */
    fun toShortName(): String {
        return when (this) {
            UNRANKED -> "UR"
            PROVISIONAL -> "PR"
            IRON -> "I"
            BRONZE -> "B"
            SILVER -> "S"
            GOLD -> "G"
            PLATINUM -> "P"
            EMERALD -> "E"
            DIAMOND -> "D"
            MASTER -> "M"
            GRANDMASTER -> "GM"
            CHALLENGER -> "C"
        }
    }
}
