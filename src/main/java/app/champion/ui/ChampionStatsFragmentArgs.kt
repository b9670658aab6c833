/*
 * Holds the two navigation arguments of the champion stats screen and rebuilds them from a Bundle.
 * fromBundle needs both champion_id and role_data, and throws IllegalArgumentException when either
 * key is absent or role_data holds null.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData
import java.io.Serializable

data class ChampionStatsFragmentArgs(
    val championId: Int,
    val roleData: ChampionBuildGeneralData.RoleData
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChampionStatsFragmentArgs {
            // Sets the bundle's class loader first so the Parcelable role data can be unmarshalled
            // with this app's classes.
            bundle.classLoader = ChampionStatsFragmentArgs::class.java.classLoader
            return ChampionStatsFragmentArgs(
                if (bundle.containsKey("champion_id")) bundle.getInt("champion_id") else throw IllegalArgumentException("Required argument \"champion_id\" is missing and does not have an android:defaultValue"),
                if (bundle.containsKey("role_data")) {
                    // Checked at runtime on the class itself, so a RoleData that is neither
                    // Parcelable nor Serializable ends in UnsupportedOperationException rather
                    // than a read.
                    if (Parcelable::class.java.isAssignableFrom(ChampionBuildGeneralData.RoleData::class.java) || Serializable::class.java.isAssignableFrom(ChampionBuildGeneralData.RoleData::class.java)) {
                        bundle.get("role_data") as ChampionBuildGeneralData.RoleData?
                            ?: throw IllegalArgumentException("Argument \"role_data\" is marked as non-null but was passed a null value.")
                    } else throw UnsupportedOperationException(ChampionBuildGeneralData.RoleData::class.java!!.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                } else throw IllegalArgumentException("Required argument \"role_data\" is missing and does not have an android:defaultValue")
            )
        }
    }
}
