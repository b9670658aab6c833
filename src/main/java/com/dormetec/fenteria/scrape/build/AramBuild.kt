/*
 * An ARAM build record with win rate, champion, role, item groups, summoner, mastery, skill and
 * perk entries. Each entry is scored by a DataObject that carries item ids, a win rate and a rate.
 * It travels through Android parcels as a single Gson JSON string: writeToParcel serializes the
 * whole object and CREATOR parses it back. Parcel content therefore follows the Gson field names
 * rather than a field-by-field layout.
 */
package com.dormetec.fenteria.scrape.build

import android.os.Parcel
import android.os.Parcelable
import app.common.core.util.Util

class AramBuild : OtherBuild(), Parcelable {
    val wr = 0f
    val champId = 0
    val role = 0
    val items: ItemBuild? = null
    val sums: Array<DataObject>? = null
    val mastery: Array<DataObject>? = null
    val skillSeq: Array<String>? = null
    val perks: DataObject? = null

    class ItemBuild {
        var cons: IntArray? = null
        var start: IntArray? = null
        var core: IntArray? = null
        var coreAlt: IntArray? = null
        var boots: IntArray? = null
        var situ: IntArray? = null
        var items: Array<DataObject>? = null
    }

    class DataObject {
        val items: List<Int>? = null
        val wr = 0f
        val rate = 0
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        dest.writeString(Util.getGson()
                .toJson(this, AramBuild::class.java))

    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AramBuild> = object : Parcelable.Creator<AramBuild> {
            override fun createFromParcel(p: Parcel): AramBuild {
                return Util.getGson()
                        .fromJson(p.readString(), AramBuild::class.java)
            }

            override fun newArray(size: Int): Array<AramBuild?> {
                return arrayOfNulls(size)
            }

        }
    }
}
