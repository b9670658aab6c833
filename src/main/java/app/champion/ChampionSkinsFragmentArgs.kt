/*
 * Carries the champion id navigation argument for the skins screen, read from a Bundle, with
 * equality, hashing and text based on that id alone.
 */
package app.champion

import android.os.Bundle
import androidx.navigation.NavArgs

class ChampionSkinsFragmentArgs(
    public val championId: Int
) : NavArgs {

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact same runtime class, so instances of a subclass never compare equal.
        if (other == null || this::class != other::class) {
            return false
        }
        other as ChampionSkinsFragmentArgs
        return this.championId == other.championId
    }

    public override fun hashCode(): Int {
        return this.championId
    }

    public override fun toString(): String {
        return "ChampionSkinsFragmentArgs(championId=${this.championId})"
    }

    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): ChampionSkinsFragmentArgs {
            bundle.classLoader = ChampionSkinsFragmentArgs::class.java.classLoader
            // The key must be present; an absent key throws instead of silently reading 0 from
            // getInt.
            if (!bundle.containsKey("champion_id")) {
                throw IllegalArgumentException("Required argument \"champion_id\" is missing and does not have an android:defaultValue")
            }
            return ChampionSkinsFragmentArgs(bundle.getInt("champion_id"))
        }
    }
}
