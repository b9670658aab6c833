/*
 * Models one build segment: a mutable list of item ids, a Tag, an optional description and an id.
 * It is written to Parcels by hand and to JSON by BuildSegmentJsonAdapter, and equals and hashCode
 * cover all four fields.
 */
package com.dormetec.fenteria.mybuild

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.squareup.moshi.JsonClass
import com.dormetec.fenteria.R

@JsonClass(generateAdapter = true)
class BuildSegment(
        val items: MutableList<Int> = mutableListOf(),
        var tag: Tag = Tag.CORE_ITEMS,
        var description: String? = null,
        var id: Int = -1
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written as item count, each item, tag name, description, then id, and CREATOR
        // must read them back in exactly this order.
        parcel.writeInt(items.size)
        for (item in items) {
            parcel.writeInt(item)
        }
        // The tag is stored by name, so reading a parcel whose name matches no constant throws in
        // Tag.valueOf.
        parcel.writeString(tag.name)
        parcel.writeString(description)
        parcel.writeInt(id)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BuildSegment) {
            return false
        }
        return items == other.items && tag === other.tag && description == other.description && id == other.id
    }

    override fun hashCode() =
            31 * (31 * (31 * items.hashCode() + tag.hashCode()) + (description?.hashCode() ?: 0)) + id

    override fun toString() = "BuildSegment(items=$items, tag=$tag, description=$description, id=$id)"

    /**
     * Each tag pairs a color resource and a label string with its order value.
     */
    enum class Tag(@ColorRes val colorResId: Int, val order: Int, @StringRes val stringId: Int) {
        STARTING_ITEMS(2131100537, 0, R.string.segment_starting_items),
        CORE_ITEMS(2131100536, 1, R.string.segment_core_items),
        SITUATIONAL(2131100531, 2, R.string.segment_situational);
    }

    fun addItem(i: Int) {
        items.add(i)
    }

    fun addAllItems(itemIds: Collection<Int>) {
        items += itemIds
    }

    fun removeItem(position: Int) {
        // Removes by position, not by item id; a position outside the list throws
        // IndexOutOfBoundsException.
        items.removeAt(position)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BuildSegment> = object : Parcelable.Creator<BuildSegment> {
            override fun createFromParcel(parcel: Parcel): BuildSegment {
                val size = parcel.readInt()
                val items = ArrayList<Int>(size)
                for (i in 0 until size) {
                    items.add(parcel.readInt())
                }
                return BuildSegment(
                        items,
                        Tag.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<BuildSegment?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Starts a segment with no description and id -1.
         */
        fun create(items: ArrayList<Int>, tag: Tag = Tag.CORE_ITEMS) =
                BuildSegment(items, tag, null, -1)

        /**
         * The copy uses the given list as is rather than a copy of the old segment's list, and
         * keeps tag, description and id.
         */
        @JvmStatic
        fun copyWithItems(buildSegment: BuildSegment, items: MutableList<Int>) =
                BuildSegment(items, buildSegment.tag, buildSegment.description, buildSegment.id)
    }
}
