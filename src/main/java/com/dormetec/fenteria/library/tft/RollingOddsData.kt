/*
 * Value types for roll odds: a list of per-level entries, each holding per-tier odds, with
 * equality, hashing and text form defined over the values rather than identity.
 */
package com.dormetec.fenteria.library.tft

class RollingOddsData(
    val oddsByLevel: List<OddsByLevel>
) {
    class OddsByLevel(
        oddsByTier: ArrayList<TierOdds>,
        val level: Int
    ) {
        /**
         * The constructor's ArrayList is exposed as a read-only List without copying, so later
         * changes to that list show through here.
         */
        val oddsByTier: List<TierOdds> = oddsByTier

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OddsByLevel) return false

            if (level != other.level) return false
            // List equality is order-sensitive, so the same tiers in another order make two levels
            // unequal.
            if (oddsByTier != other.oddsByTier) return false

            return true
        }

        override fun hashCode(): Int {
            var result = level
            result = 31 * result + oddsByTier.hashCode()
            return result
        }

        override fun toString(): String {
            return "OddsByLevel(level=$level, oddsByTier=$oddsByTier)"
        }
    }

    class TierOdds(
        val tier: Int,
        val odds: Double
    ) {
        override fun hashCode(): Int {
            var result = tier
            // The odds are hashed through their raw bits, folding the high 32 bits into the low
            // ones.
            val temp = odds.toBits()
            result = 31 * result + (temp xor (temp ushr 32)).toInt()
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TierOdds) return false

            if (tier != other.tier) return false
            // Odds are compared with compareTo, in line with the bit-based hash above.
            if (odds.compareTo(other.odds) != 0) return false

            return true
        }

        override fun toString(): String {
            return "TierOdds(tier=$tier, odds=$odds)"
        }
    }


    override fun toString(): String {
        return "RollingOddsData(oddsByLevel=$oddsByLevel)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RollingOddsData) return false

        if (oddsByLevel != other.oddsByLevel) return false

        return true
    }

    override fun hashCode(): Int {
        return oddsByLevel.hashCode()
    }

}
