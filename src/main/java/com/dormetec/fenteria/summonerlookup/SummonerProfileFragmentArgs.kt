/*
 * Rebuilds the summoner profile screen's navigation arguments from a Bundle. Each of the four keys
 * is read only if present; otherwise that field stays null. A Bundle with none of the keys
 * therefore yields an all-null instance.
 */
package com.dormetec.fenteria.summonerlookup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dormetec.fenteria.riot.Region
import java.io.Serializable

data class SummonerProfileFragmentArgs(
    val region: Region?,
    val summonerName: String?,
    val puuid: String?,
    val accountId: String?
): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SummonerProfileFragmentArgs {
            // The class loader is set before any read so a Parcelable or Serializable Region can
            // be unmarshalled.
            bundle.classLoader = SummonerProfileFragmentArgs::class.java.classLoader

            return SummonerProfileFragmentArgs(
                region = if (bundle.containsKey("region")) {
                    // Runtime guard that Region is Parcelable or Serializable; an enum passes
                    // because enums are Serializable.
                    if (!Parcelable::class.java.isAssignableFrom(Region::class.java) &&
                        !Serializable::class.java.isAssignableFrom(Region::class.java)
                    ) {
                        throw UnsupportedOperationException(
                            "${Region::class.java.name} must implement Parcelable or Serializable or " +
                                    "must be an Enum."
                        )
                    }
                    // The cast is to Region?, so a key stored with a null value gives null rather
                    // than throwing.
                    bundle.get("region") as Region?
                } else null,
                summonerName = if (bundle.containsKey("summoner_name")) {
                    // Bundle.getString returns null when the stored value is not a String.
                    bundle.getString("summoner_name")
                } else null,
                puuid = if (bundle.containsKey("puuid")) {
                    bundle.getString("puuid")
                } else null,
                accountId = if (bundle.containsKey("account_id")) {
                    bundle.getString("account_id")
                } else null
            )
        }
    }
}
