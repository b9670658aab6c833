/*
 * Carries the navigation arguments for the current game dialog, which are a region, a nullable
 * game info and a puuid, and converts them to and from a Bundle. toBundle chooses between
 * putParcelable and putSerializable for each typed value by checking its class at runtime, and it
 * throws when the class implements neither interface. fromBundle checks the keys in the order
 * region, puuid, currentGameInfo and throws on the first one that is missing or has the wrong
 * form. A bundle written by toBundle can be read back by fromBundle because both use the same
 * three keys.
 */
package com.dormetec.fenteria.summonerlookup.currentgame

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import com.dormetec.fenteria.summonerlookup.riotdto.CurrentGameInfo
import java.io.Serializable

data class CurrentGameDialogFragmentArgs(
    val region: Region,
    val currentGameInfo: CurrentGameInfo?,
    val puuid: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The class check is made at runtime each time the method is called, and Parcelable wins
        // when a type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(Region::class.java)) {
            result.putParcelable("region", this.region as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Region::class.java)) {
            result.putSerializable("region", this.region as Serializable)
        } else {
            throw UnsupportedOperationException("${Region::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putString("puuid", this.puuid)
        if (Parcelable::class.java.isAssignableFrom(CurrentGameInfo::class.java)) {
            // The nullable cast lets a null game info be stored under the key, so the key is
            // written even when there is no value.
            result.putParcelable("currentGameInfo", this.currentGameInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CurrentGameInfo::class.java)) {
            result.putSerializable("currentGameInfo", this.currentGameInfo as Serializable?)
        } else {
            throw UnsupportedOperationException("${CurrentGameInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    // Hashes in the order region, puuid, currentGameInfo.
    override fun hashCode(): Int {
        var result = region.hashCode()
        result = result * 31 + puuid.hashCode()
        result = result * 31 + (currentGameInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints puuid before currentGameInfo, which is not the constructor order.
        return "CurrentGameDialogFragmentArgs(region=$region, puuid=$puuid, currentGameInfo=$currentGameInfo)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CurrentGameDialogFragmentArgs {
            // The class loader is set before any read so that the stored Parcelable and
            // Serializable values can be unmarshalled into this module's classes.
            bundle.classLoader = CurrentGameDialogFragmentArgs::class.java.classLoader
            if (bundle.containsKey("region")) {
                if (!Parcelable::class.java.isAssignableFrom(Region::class.java) && !Serializable::class.java.isAssignableFrom(
                        Region::class.java
                    )
                ) {
                    throw UnsupportedOperationException("${Region::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    val region = bundle.get("region") as Region?
                    if (region == null) {
                        // A key that is present but holds null is rejected for region, while the
                        // same case is allowed for currentGameInfo.
                        throw IllegalArgumentException("Argument \"region\" is marked as non-null but was passed a null value.")
                    } else {
                        if (bundle.containsKey("puuid")) {
                            val puuid = bundle.getString("puuid")
                            if (puuid == null) {
                                throw IllegalArgumentException("Argument \"puuid\" is marked as non-null but was passed a null value.")
                            } else if (bundle.containsKey("currentGameInfo")) {
                                if (!Parcelable::class.java.isAssignableFrom(CurrentGameInfo::class.java) && !Serializable::class.java.isAssignableFrom(
                                        CurrentGameInfo::class.java
                                    )
                                ) {
                                    throw UnsupportedOperationException("${CurrentGameInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                                } else {
                                    val currentGameInfo =
                                        bundle.get("currentGameInfo") as CurrentGameInfo?
                                    return CurrentGameDialogFragmentArgs(region, currentGameInfo, puuid)
                                }
                            } else {
                                throw IllegalArgumentException("Required argument \"currentGameInfo\" is missing and does not have an android:defaultValue")
                            }
                        } else {
                            throw IllegalArgumentException("Required argument \"puuid\" is missing and does not have an android:defaultValue")
                        }
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"region\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
