/*
 * Maps each Tier to Android drawable and string resource IDs through extension properties.
 * @file:JvmName makes Java callers see these getters as static methods of class TierKt.
 */
@file:JvmName("TierKt")

package com.dormetec.fenteria.summonerlookup.enums

import com.dormetec.fenteria.R

// Unranked, provisional and iron share the same icon.
val Tier.iconRes: Int get() {
    // The else branch also catches any Tier constant added later, which would then get the
    // unranked icon without a compile error.
    return when (this) {
        Tier.BRONZE -> R.drawable.tier_bronze
        Tier.SILVER -> R.drawable.tier_silver
        Tier.GOLD -> R.drawable.tier_gold
        Tier.PLATINUM -> R.drawable.tier_platinum
        Tier.DIAMOND -> R.drawable.tier_diamond
        Tier.MASTER -> R.drawable.tier_master
        Tier.GRANDMASTER -> R.drawable.tier_grandmaster
        Tier.CHALLENGER -> R.drawable.tier_challenger
        Tier.EMERALD -> R.drawable.tier_emerald
        else -> R.drawable.tier_unranked
    }
}

val Tier.nameRes: Int get() {
    // Only UNRANKED and PROVISIONAL reach else here, because IRON has its own string even though
    // it shares the unranked icon.
    return when (this) {
        Tier.IRON -> R.string.ranked_iron
        Tier.BRONZE -> R.string.ranked_bronze
        Tier.SILVER -> R.string.ranked_silver
        Tier.GOLD -> R.string.ranked_gold
        Tier.PLATINUM -> R.string.ranked_platinum
        Tier.DIAMOND -> R.string.ranked_diamond
        Tier.MASTER -> R.string.ranked_master
        Tier.GRANDMASTER -> R.string.ranked_grandmaster
        Tier.CHALLENGER -> R.string.ranked_challenger
        Tier.EMERALD -> R.string.ranked_emerald
        else -> R.string.ranked_unranked
    }
}
