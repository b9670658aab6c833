/*
 * Holds the fragment's one required navigation argument, an array of EsportsEventDetails, and
 * rebuilds it from a Bundle under the key "stream_details". fromBundle throws
 * IllegalArgumentException when the key is absent or its value is null. equals, hashCode and
 * toString are overridden to compare and print the array by its elements, because array properties
 * would otherwise be compared by identity.
 */
package com.dormetec.fenteria.esports

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dormetec.fenteria.esports.objs.EsportsEventDetails

data class EsportsStreamsFragmentArgs(
    val streamDetails: Array<EsportsEventDetails>
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EsportsStreamsFragmentArgs {
            // Sets the class loader so that the app's Parcelable classes can be unmarshalled from
            // the bundle.
            bundle.classLoader = EsportsStreamsFragmentArgs::class.java.classLoader

            val streamDetails: Array<EsportsEventDetails>? = if (bundle.containsKey("stream_details")) {
                val parcelableArray = bundle.getParcelableArray("stream_details")
                // Each element is cast, so an element of another Parcelable type throws
                // ClassCastException.
                parcelableArray?.map { it as EsportsEventDetails }?.toTypedArray()
            } else {
                throw IllegalArgumentException("Required argument \"stream_details\" is missing and does not have an android:defaultValue")
            }

            if (streamDetails == null) {
                throw IllegalArgumentException("Argument \"stream_details\" is marked as non-null but was passed a null value.")
            }

            return EsportsStreamsFragmentArgs(streamDetails)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EsportsStreamsFragmentArgs

        // Compares the arrays element by element with each element's equals.
        return streamDetails.contentEquals(other.streamDetails)
    }

    override fun hashCode(): Int {
        return streamDetails.contentHashCode()
    }

    override fun toString(): String {
        return "EsportsStreamsFragmentArgs(streamDetails=" +
            streamDetails.contentToString() +
            ")"
    }
}
