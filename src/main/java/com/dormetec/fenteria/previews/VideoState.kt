/*
 * Holds a video's volume, playback position and playing flag as an immutable value that Android
 * can pass through a Parcel. writeToParcel and CREATOR must agree on field order, because a Parcel
 * stores bare values with no names.
 */
package com.dormetec.fenteria.previews

import android.os.Parcel
import android.os.Parcelable

data class VideoState(
    val volume: Float,
    val currentTime: Long,
    val isPlaying: Boolean
) : Parcelable {
    // Hashes currentTime first, then volume, then isPlaying.
    override fun hashCode(): Int {
        // Uses the same three properties as the generated equals, so equal states always hash
        // alike.
        return (currentTime.hashCode() * 31 + volume.hashCode()) * 31 + isPlaying.hashCode()
    }

    override fun toString(): String {
        return "VideoState(currentTime=$currentTime, volume=$volume, isPlaying=$isPlaying)"
    }

    /**
     * Only a long, a float and an int are written, with no file descriptors, so no content flags
     * are reported.
     */
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeLong(currentTime)
        dest.writeFloat(volume)
        // Written as 1 or 0; createFromParcel treats any nonzero int as true.
        dest.writeInt(if (isPlaying) 1 else 0)
    }
    
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoState> = object : Parcelable.Creator<VideoState> {
            // Reads the values in the order writeToParcel wrote them.
            override fun createFromParcel(source: android.os.Parcel): VideoState {
                return VideoState(
                    currentTime = source.readLong(),
                    volume = source.readFloat(),
                    isPlaying = source.readInt() != 0
                )
            }
            
            override fun newArray(size: Int): Array<VideoState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
