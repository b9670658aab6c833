/*
 * A champion build with an overview of summoner spell sets, skill orders, item sets, perk sets and
 * overall rates. Most nested option entries extend OpGgData, which gives each option its own pick
 * rate, sample size and win rate. The whole object is written to a Parcel as one Gson JSON string,
 * and CREATOR rebuilds it by parsing that string.
 */
package com.dormetec.fenteria.scrape.build

import android.os.Parcel
import android.os.Parcelable
import app.common.core.util.Util

class OpGgBuild : OtherBuild(), Parcelable {
    val overview: OpGgOverview? = null
    val skills: List<OpGgSkillBuild>? = null
    val items: OpGgItemData? = null
    val perks: List<OpGgPerksBuild>? = null
    val rate = 0f
    val winRate = 0f
    val pickRate = 0f
    val role = 0
    val url: String? = null
    val champId = 0

    /**
     * Open so that item, skill, summoner and perk entries share the same three statistics.
     */
    open class OpGgData {
        var pickRate = 0f
        var sampleSize = 0
        var winRate = 0f
    }

    class OpGgItemData {
        var items: List<OpGgItemSet>? = null
        var starting: List<OpGgItemSet>? = null
        var boots: List<OpGgItemSet>? = null
        var core: List<OpGgItemSet>? = null
    }

    /**
     * One candidate item list, with pick rate, sample size and win rate inherited from OpGgData.
     */
    class OpGgItemSet : OpGgData() {
        var items: IntArray? = null
    }

    inner class OpGgOverview {
        var sums: List<OpGgSummonerData>? = null
    }

    class OpGgSkillBuild : OpGgData() {
        var dig: String? = null
        var seq: IntArray? = null
    }

    inner class OpGgSummonerData : OpGgData() {
        var sums: Array<String>? = null
    }

    class OpGgPerksBuild : OpGgData() {
        var perks: IntArray? = null
    }

    override fun writeToParcel(dest: Parcel,
                               flags: Int) {
        dest.writeString(Util.getGson()
                .toJson(this, OpGgBuild::class.java))

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OpGgBuild> = object : Parcelable.Creator<OpGgBuild> {
            override fun createFromParcel(`in`: Parcel): OpGgBuild {
                return Util.getGson()
                        .fromJson(`in`.readString(), OpGgBuild::class.java)
            }

            override fun newArray(size: Int): Array<OpGgBuild?> {
                return arrayOfNulls(size)
            }

        }
    }
}
