/*
 * Enumerates game server regions, which can travel in an Android Parcel by their constant name.
 * The companion maps lowercase platform codes to constants and keeps per-region RegionInfo with a
 * view item id and a string resource. Its init fills regionDic for every constant except PBE and
 * UNKNOWN, then builds the reverse idToRegion lookup from it. getRegionInfo falls back to NA for
 * regions without an entry.
 */
package com.dormetec.fenteria.riot

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import com.dormetec.fenteria.R
import java.util.Locale

enum class Region : Parcelable {
    NA, BR, EUW, EUNE, JP, KR, LAN, LAS, OCE, TR, RU, PH, SG, TH, TW, VN, ME, PBE, UNKNOWN;

    /**
     * Locale.US keeps the result independent of the device locale, so EUNE always gives "eune".
     */
    fun getName(): String {
        return name.lowercase(Locale.US)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Creator rebuilds the value with valueOf, which throws if the string matches no constant.
     * The !! throws if it is null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel): Region {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Region?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Region> = Creator()

        private val regionDic = HashMap<Region, RegionInfo>()

        /**
         * Providing REVERSE mapping of item ID to region
         */
        @JvmField
        val idToRegion = SparseArray<Region>()

        /**
         * Matching ignores case, so "EUW1" gives EUW. Unlisted codes return null, and no code
         * yields PBE or UNKNOWN.
         */
        fun fromRiotCode(region: String) = when (region.lowercase(Locale.US)) {
            "na1" -> NA
            "kr" -> KR
            "eun1" -> EUNE
            "euw1" -> EUW
            "jp1" -> JP
            "la1" -> LAN
            "la2" -> LAS
            "oc1" -> OCE
            "tr1" -> TR
            "ru" -> RU
            "ph2" -> PH
            "sg2" -> SG
            "th2" -> TH
            "tw2" -> TW
            "vn2" -> VN
            "br1" -> BR
            "me1" -> ME
            else -> null
        }

        /**
         * getRegionInfo(PBE) returns NA's RegionInfo, whose region field is NA, not PBE.
         */
        fun getRegionInfo(r: Region): RegionInfo {
            return regionDic[r] ?: requireNotNull(regionDic[NA])
        }

        /**
         * This runs after regionDic and idToRegion are initialised, because they are declared
         * above it. Moving it higher would touch uninitialised properties.
         */
        init {
            regionDic[NA] = RegionInfo(NA, R.id.item_entry_na, R.string.server_name_na)
            regionDic[BR] = RegionInfo(BR, R.id.item_entry_br, R.string.server_name_br)
            regionDic[EUW] = RegionInfo(EUW, R.id.item_entry_euw, R.string.server_name_euw)
            regionDic[EUNE] = RegionInfo(EUNE, R.id.item_entry_eune, R.string.server_name_eune)
            regionDic[JP] = RegionInfo(JP, R.id.item_entry_jp, R.string.server_name_jp)
            regionDic[KR] = RegionInfo(KR, R.id.item_entry_kr, R.string.server_name_kr)
            regionDic[LAN] = RegionInfo(LAN, R.id.item_entry_lan, R.string.server_name_lan)
            regionDic[LAS] = RegionInfo(LAS, R.id.item_entry_las, R.string.server_name_las)
            regionDic[OCE] = RegionInfo(OCE, R.id.item_entry_oce, R.string.server_name_oce)
            regionDic[TR] = RegionInfo(TR, R.id.item_entry_tr, R.string.server_name_tr)
            regionDic[RU] = RegionInfo(RU, R.id.item_entry_ru, R.string.server_name_ru)
            regionDic[PH] = RegionInfo(PH, R.id.item_entry_ph, R.string.server_name_ph)
            regionDic[SG] = RegionInfo(SG, R.id.item_entry_sg, R.string.server_name_sg)
            regionDic[TH] = RegionInfo(TH, R.id.item_entry_th, R.string.server_name_th)
            regionDic[TW] = RegionInfo(TW, R.id.item_entry_tw, R.string.server_name_tw)
            regionDic[VN] = RegionInfo(VN, R.id.item_entry_vn, R.string.server_name_vn)
            regionDic[ME] = RegionInfo(ME, R.id.item_entry_me, R.string.server_name_me)
            // If two regions shared an itemId, the one iterated later would win, and HashMap order
            // is unspecified.
            for ((region, regionInfo) in regionDic) {
                idToRegion.put(regionInfo.itemId, region)
            }
        }
    }
}
