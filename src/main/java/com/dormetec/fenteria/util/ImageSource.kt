/*
 * Describes an image location that can travel in a Parcel, either as a URL string, possibly null,
 * or as a File. Each variant writes its single field in writeToParcel and is rebuilt through its
 * CREATOR, so the creator has to read back that field in the same form. Equality and hash codes
 * use only that field, so two sources with the same URL or file are equal.
 */
package com.dormetec.fenteria.util

import android.os.Parcel
import android.os.Parcelable
import java.io.File

interface ImageSource : Parcelable {
    /**
     * Returns the wrapped value: a String? for UrlSource or a File for FileSource, typed Any?
     * here.
     */
    fun getSource(): Any?

    class UrlSource constructor(@JvmField val url: String?) : ImageSource {
        public override fun getSource(): String? {
            return url
        }

        public override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeString accepts null, so a null url is parceled as is.
            dest.writeString(url)
        }

        public override fun toString(): String {
            return "UrlSource(url=$url)"
        }

        public override fun hashCode(): Int {
            // A null url hashes to 0, consistent with equals treating two null urls as equal.
            return url?.hashCode() ?: 0
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is UrlSource) {
                return false
            }

            if (url != other.url) {
                return false
            }

            return true
        }

        public override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<UrlSource> = UrlSourceCreator()
        }
    }

    class FileSource constructor(@JvmField val file: File) : ImageSource {
        public override fun getSource(): File {
            return file
        }

        public override fun writeToParcel(dest: Parcel, flags: Int) {
            // The File is written as a Serializable object, not as a path string.
            dest.writeSerializable(file)
        }

        public override fun toString(): String {
            return "FileSource(file=$file)"
        }

        public override fun hashCode(): Int {
            return file.hashCode()
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is FileSource) {
                return false
            }

            if (file != other.file) {
                return false
            }

            return true
        }

        public override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<FileSource> = FileSourceCreator()
        }
    }
}
