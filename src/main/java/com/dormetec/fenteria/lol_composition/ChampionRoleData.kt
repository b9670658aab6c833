/*
 * Holds one champion's role pick with its role data and tag ids. It also carries a tank score and
 * ranks that start at 0 and are set after construction. Its parcel holds the champion id, role
 * name, role data, tag count and then each tag, and CREATOR reads them back in that order.
 */
package com.dormetec.fenteria.lol_composition

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.Role
import com.dormetec.fenteria.champion_builds.client.ChampionBuildGeneralData.RoleData
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChampionRoleData(
  val championId : Int,
  val role: Role,
  val cggRoleData: RoleData,
  val tags: Set<Int>
) : Parcelable {
  /**
   * These are mutable and outside the constructor, so every new instance starts at 0 or 0.0 here,
   * including one rebuilt from a parcel.
   */
  var tankScore = 0.0
  var maxRank = 0
  var tankRank = 0
  var damageSelfMitigatedRank = 0
  var damageDealtRank = 0
  var healRank = 0

  /** Orders a team's role data by role (top to support), as the analysis lists them. */
  operator fun compareTo(other: ChampionRoleData): Int = role.compareTo(other.role)

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(championId)
    // The role is written by enum name and read back with Role.valueOf, so renaming a constant
    // makes older parcels fail to read.
    dest.writeString(role.name)
    cggRoleData.writeToParcel(dest, flags)
    // The count comes first so the reader knows how many ints follow; an empty set writes only 0.
    dest.writeInt(tags.size)
    for (tag in tags) {
      dest.writeInt(tag)
    }
  }

  companion object {
    /** Reads back what writeToParcel wrote, in its order (the ranks and tank score are not parcelled). */
    @JvmField
    val CREATOR = object : Parcelable.Creator<ChampionRoleData> {
      override fun createFromParcel(source: Parcel): ChampionRoleData {
        val championId = source.readInt()
        val role = Role.valueOf(source.readString()!!)
        @Suppress("UNCHECKED_CAST")
        val roleDataCreator = RoleData::class.java.getField("CREATOR").get(null) as Parcelable.Creator<RoleData>
        val roleData = roleDataCreator.createFromParcel(source)
        val tags = LinkedHashSet<Int>()
        repeat(source.readInt()) { tags.add(source.readInt()) }
        return ChampionRoleData(championId, role, roleData, tags)
      }

      override fun newArray(size: Int): Array<ChampionRoleData?> = arrayOfNulls(size)
    }
  }
}
