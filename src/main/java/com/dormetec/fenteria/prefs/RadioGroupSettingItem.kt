/*
 * Describes a setting shown as a group of radio options, each with an optional icon and
 * description, and makes both the item and each option Parcelable by hand. Writing and reading
 * must keep the same field order. For the item that is the icon flag and value, title, description
 * and option count, followed by each option inline as id, title, description, icon flag and value.
 * Both classes compare and hash by all of their fields, so options read back from a parcel equal
 * the ones that were written.
 */
package com.dormetec.fenteria.prefs

import android.os.Parcel
import android.os.Parcelable

class RadioGroupSettingItem(
    val icon: Int?,
    val title: String,
    val description: String?,
    val options: List<RadioGroupOption>
) : SettingItem(), Parcelable {

    class RadioGroupOption(
        val id: Int,
        val title: String,
        val description: String?,
        val icon: Int?
    ) : Parcelable {
      /**
       * Combines the fields with the 31 multiplier, and a null description or icon adds 0. E.g. id
       * 1 with an empty title and no description or icon gives ((1*31+0)*31+0)*31+0 = 29791.
       */
      override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadioGroupOption) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (icon != other.icon) return false

        return true
      }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(title)
            parcel.writeString(description)

          // The nullable Int is written as a presence flag: null becomes [0] and icon 7 becomes
          // [1, 7]. createFromParcel reads the flag first to learn whether a value follows.
          if (icon == null) {
            parcel.writeInt(0)
          } else {
            parcel.writeInt(1)
            parcel.writeInt(icon)
          }
        }

        override fun describeContents(): Int {
            return 0
        }

      override fun toString(): String {
        return "RadioGroupOption(id=$id, title=$title, description=$description, icon=$icon)"
      }

      companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RadioGroupOption> {
                override fun createFromParcel(parcel: Parcel): RadioGroupOption {
                    val id = parcel.readInt()
                    // writeToParcel always writes a non-null title here; a parcel with null in
                    // this slot throws.
                    val title = parcel.readString()!!
                    val description = parcel.readString()
                    val icon = if (parcel.readInt() != 0) parcel.readInt() else null
                    return RadioGroupOption(id, title, description, icon)
                }

                override fun newArray(size: Int): Array<RadioGroupOption?> {
                    return Array(size) { null }
                }
            }
        }
    }

  override fun hashCode(): Int {
    // Uses the same scheme as the option hash: a null icon starts from 0, and the options list
    // hashes its elements in order.
    var result = icon ?: 0
    result = 31 * result + title.hashCode()
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + options.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RadioGroupSettingItem) return false

    if (icon != other.icon) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (options != other.options) return false

    return true
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
      if (icon == null) {
          parcel.writeInt(0)
      } else {
          parcel.writeInt(1)
          parcel.writeInt(icon)
      }
        parcel.writeString(title)
        parcel.writeString(description)
        // Options follow their count inline rather than as separate Parcelables, so the reader
        // calls RadioGroupOption.CREATOR directly, once per counted entry.
        parcel.writeInt(options.size)
        for (option in options) {
            option.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

  override fun toString(): String {
    return "RadioGroupSettingItem(icon=$icon, title=$title, description=$description, options=$options)"
  }

  companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RadioGroupSettingItem> {
            override fun createFromParcel(parcel: Parcel): RadioGroupSettingItem {
                val icon = if (parcel.readInt() != 0) parcel.readInt() else null
                val title = parcel.readString()!!
                val description = parcel.readString()
                val size = parcel.readInt()
                // The list is pre-sized from the stored count; an empty group writes 0 and reads
                // back as an empty list.
                val options = ArrayList<RadioGroupOption>(size)
                repeat(size) {
                    options.add(RadioGroupOption.CREATOR.createFromParcel(parcel))
                }
                return RadioGroupSettingItem(icon, title, description, options)
            }

            override fun newArray(size: Int): Array<RadioGroupSettingItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
