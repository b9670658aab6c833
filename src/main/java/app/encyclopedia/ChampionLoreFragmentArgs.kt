/*
 * Carries the champion id a lore page needs and rebuilds it from a Bundle. fromBundle reads the
 * "champion_id" entry and rejects a bundle without it. Equality, hashing and printing all go by
 * that one id.
 */
package app.encyclopedia

import android.os.Bundle
import androidx.navigation.NavArgs

    data class ChampionLoreFragmentArgs constructor(
            val championId: Int,
    ) : NavArgs {

        override fun toString(): String {
            val sb = StringBuilder("ChampionLoreFragmentArgs(championId=")
            sb.append(this.championId)
            sb.append(")")
            return sb.toString()
        }

        /**
         * The id itself is the hash, so championId 42 hashes to 42 and two args with the same id
         * hash alike.
         */
        override fun hashCode(): Int {
            return championId
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChampionLoreFragmentArgs) return false
            if (this.championId != other.championId) return false
            return true
        }

        companion object {
            @JvmStatic
            fun fromBundle(bundle: Bundle): ChampionLoreFragmentArgs {
                // The class loader is set before any value is read. A missing key throws instead
                // of falling back to a default, so whoever builds the bundle has to supply it.
                bundle.classLoader = ChampionLoreFragmentArgs::class.java.classLoader
                val championId: Int
                if (bundle.containsKey("champion_id")) {
                    championId = bundle.getInt("champion_id")
                } else {
                    throw IllegalArgumentException("Required argument \"champion_id\" is missing and does not have an android:defaultValue")
                }
                return ChampionLoreFragmentArgs(championId)
            }
        }
    }
