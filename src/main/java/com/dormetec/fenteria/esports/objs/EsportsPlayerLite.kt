/*
 * Carries a player's id, names, role and photo URL, and can be passed between Android components
 * as a Parcelable. Fields are written to the parcel and read back in one fixed order. Equality,
 * hash and text form all cover all seven fields.
 */
package com.dormetec.fenteria.esports.objs

import android.os.Parcel
import android.os.Parcelable

class EsportsPlayerLite(val id: Int = 0,
                        val slug: String? = null,
                        val name: String? = null,
                        val firstName: String? = null,
                        val lastName: String? = null,
                        val roleSlug: String? = null,
                        val photoUrl: String? = null) : Parcelable {
    /**
     * The write order here, id then the six strings in constructor order, must match the reads in
     * createFromParcel exactly, because a Parcel has no field names; adding or moving a field
     * means changing both places. Null strings are written as null and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(slug)
        parcel.writeString(name)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(roleSlug)
        parcel.writeString(photoUrl)
    }

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EsportsPlayerLite> = object : Parcelable.Creator<EsportsPlayerLite> {
            // The reads follow the constructor's parameter order, which is the order writeToParcel
            // used.
            override fun createFromParcel(inParcel: Parcel): EsportsPlayerLite {
                return EsportsPlayerLite(
                        inParcel.readInt(),
                        inParcel.readString(),
                        inParcel.readString(),
                        inParcel.readString(),
                        inParcel.readString(),
                        inParcel.readString(),
                        inParcel.readString()
                )
            }

            override fun newArray(size: Int): Array<EsportsPlayerLite?> = arrayOfNulls(size)
        }
    }

    /**
     * Two players are equal only if all seven fields match, with nulls equal to nulls.
     */
    override fun equals(other: Any?): Boolean =
            this === other ||
                    other is EsportsPlayerLite &&
                    id == other.id &&
                    slug == other.slug &&
                    name == other.name &&
                    firstName == other.firstName &&
                    lastName == other.lastName &&
                    roleSlug == other.roleSlug &&
                    photoUrl == other.photoUrl

    /**
     * Combines the fields with multiplier 31, so equal objects get equal hashes, and each null
     * field adds 0. For id 1 with all strings null, the result is 31^6 = 887503681.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (roleSlug?.hashCode() ?: 0)
        result = 31 * result + (photoUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EsportsPlayerLite(id=$id, slug=$slug, name=$name, firstName=$firstName, lastName=$lastName, roleSlug=$roleSlug, photoUrl=$photoUrl)"
    }
}
