/*
 * Holds the settings for one player infographic and writes them to, and reads them back from, an
 * Android Parcel field by field. createFromParcel must read in exactly the order writeToParcel
 * writes: the profile URL, the splash source, a presence flag with an optional champion id, the
 * section count, then each section. A change on one side must be mirrored on the other.
 */
package com.dormetec.fenteria.esports.player_infographics

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.util.ImageSource

data class EsportsPlayerInfographicConfiguration(
    val profileUrl: String?,
    val splashSource: ImageSource?,
    val iconicChampionId: Int?,
    val infographicSections: MutableList<InfographicSection>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(profileUrl)
        dest.writeParcelable(splashSource, flags)
        // A nullable Int is written as a flag followed by the value. For example, id 42 becomes
        // the ints 1 and 42, while null becomes a single 0 with no value after it.
        if (iconicChampionId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconicChampionId)
        }
        // The count goes first so the reader knows how many sections to read back.
        dest.writeInt(infographicSections.size)
        for (section in infographicSections) {
            section.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<EsportsPlayerInfographicConfiguration>
    {
        override fun createFromParcel(parcel: Parcel): EsportsPlayerInfographicConfiguration {
            val profileUrl = parcel.readString()
            // This class's class loader is passed so the parcel can find ImageSource's creator.
            val splashSource = parcel.readParcelable<ImageSource>(
                EsportsPlayerInfographicConfiguration::class.java.classLoader
            )
            // A non-zero flag means the next int is the id; a zero flag consumes nothing more.
            val iconicChampionId = if (parcel.readInt() == 0) null else parcel.readInt()
            val size = parcel.readInt()
            val infographicSections = ArrayList<InfographicSection>(size)
            var i = 0
            // The loop stops when i equals size, so a size of 0 yields an empty list.
            while (i != size) {
                infographicSections.add(InfographicSection.CREATOR.createFromParcel(parcel))
                i++
            }
            return EsportsPlayerInfographicConfiguration(
                profileUrl, splashSource, iconicChampionId, infographicSections
            )
        }

        override fun newArray(size: Int): Array<EsportsPlayerInfographicConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
