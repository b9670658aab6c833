/*
 * Holds the navigation arguments for the matchup note screen and rebuilds them from a Bundle.
 * fromBundle requires the keys champion_id and custom_champion_data to be present and throws
 * IllegalArgumentException otherwise. vs_champion_id is optional and falls back to -1, the same
 * default the constructor uses.
 */
package com.dormetec.fenteria.matchups

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.custom_db.CustomChampionData
import java.io.Serializable

data class AddChampionMatchupNoteFragmentArgs(
    val championId: Int,
    val customChampionData: CustomChampionData?,
    val vsChampionId: Int = -1
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddChampionMatchupNoteFragmentArgs {
            // Setting this class loader lets the bundle unmarshal a Parcelable CustomChampionData.
            bundle.setClassLoader(AddChampionMatchupNoteFragmentArgs::class.java.classLoader)
            val customChampionData: CustomChampionData?
            if (!bundle.containsKey("champion_id")) {
                throw IllegalArgumentException("Required argument \"champion_id\" is missing and does not have an android:defaultValue")
            }
            val championId = bundle.getInt("champion_id")
            if (!bundle.containsKey("custom_champion_data")) {
                throw IllegalArgumentException("Required argument \"custom_champion_data\" is missing and does not have an android:defaultValue")
            }
            // This tests the type itself, not the stored value. A type that is neither Parcelable
            // nor Serializable fails with UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(
                    CustomChampionData::class.java
                ) || Serializable::class.java.isAssignableFrom(CustomChampionData::class.java)
            ) {
                // The key only has to exist, so a key stored with a null value gives a null
                // customChampionData.
                customChampionData = bundle.get("custom_champion_data") as CustomChampionData?
            } else {
                throw UnsupportedOperationException(
                    CustomChampionData::class.java.name + " must implement Parcelable or Serializable or must" +
                    " be an Enum."
                )
            }
            return AddChampionMatchupNoteFragmentArgs(
                championId,
                customChampionData,
                if (bundle.containsKey("vs_champion_id")) bundle.getInt("vs_champion_id") else -1
            )
        }
    }
}
