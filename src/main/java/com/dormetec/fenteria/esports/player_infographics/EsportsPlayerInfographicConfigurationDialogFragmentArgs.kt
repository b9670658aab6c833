/*
 * Carries a dialog's navigation arguments, playerId and config, and converts them to and from a
 * Bundle under the keys "playerId" and "config". toBundle and fromBundle must use the same keys.
 * fromBundle throws IllegalArgumentException when either key is missing or holds null. Equality
 * and hashing cover both fields, so two instances match only when the id and the configuration are
 * both equal.
 */
package com.dormetec.fenteria.esports.player_infographics

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class EsportsPlayerInfographicConfigurationDialogFragmentArgs(
    val playerId: String,
    val config: EsportsPlayerInfographicConfiguration
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("playerId", this.playerId)
        when {
            // EsportsPlayerInfographicConfiguration implements Parcelable, so this first branch is
            // the one taken and the two branches below are not reached for this type.
            Parcelable::class.java.isAssignableFrom(EsportsPlayerInfographicConfiguration::class.java) -> result.putParcelable("config", this.config as Parcelable)
            Serializable::class.java.isAssignableFrom(EsportsPlayerInfographicConfiguration::class.java) -> result.putSerializable("config", this.config as Serializable)
            else -> throw UnsupportedOperationException(EsportsPlayerInfographicConfiguration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EsportsPlayerInfographicConfigurationDialogFragmentArgs) return false
        if (this.playerId != other.playerId) return false
        if (this.config != other.config) return false
        return true
    }

    override fun hashCode(): Int {
        var result = playerId.hashCode()
        // The fields are combined with the usual multiply-by-31 scheme. For example, a playerId
        // hash of 1 and a config hash of 2 give 31 * 1 + 2 = 33.
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "EsportsPlayerInfographicConfigurationDialogFragmentArgs(playerId=$playerId" + ", config=$config" + ")"
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EsportsPlayerInfographicConfigurationDialogFragmentArgs {
            // The class loader is set before reading so the Parcelable config can be rebuilt with
            // the app's classes.
            bundle.classLoader = EsportsPlayerInfographicConfigurationDialogFragmentArgs::class.java.classLoader
            val playerId : String?
            if (bundle.containsKey("playerId")) {
                // A present key holding null is rejected just like a missing key.
                playerId = bundle.getString("playerId")
                if (playerId == null) {
                    throw IllegalArgumentException("Argument \"playerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"playerId\" is missing and does not have an android:defaultValue")
            }
            val config : EsportsPlayerInfographicConfiguration?
            if (bundle.containsKey("config")) {
                if (!Parcelable::class.java.isAssignableFrom(EsportsPlayerInfographicConfiguration::class.java) &&
                    !Serializable::class.java.isAssignableFrom(EsportsPlayerInfographicConfiguration::class.java)) {
                    throw UnsupportedOperationException(EsportsPlayerInfographicConfiguration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The cast allows null, so a null value reaches the argument check below rather
                // than failing as a cast.
                config = bundle.get("config") as EsportsPlayerInfographicConfiguration?
                if (config == null) {
                    throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            return EsportsPlayerInfographicConfigurationDialogFragmentArgs(playerId, config)
        }
    }
}
