/*
 * Serves as the Parcelable creator for three settings classes, with type choosing which one it
 * builds: 0 builds BackupOptions, 1 builds OnOffSettingItem, and any other type builds
 * SaveBackupViewModelData. Each branch reads its fields in a fixed order, which must match the
 * order they were written in.
 */
package app.settings

import android.os.Parcel
import android.os.Parcelable
import com.dormetec.fenteria.prefs.BackupOptions
import com.dormetec.fenteria.prefs.OnOffSettingItem
import com.dormetec.fenteria.prefs.SaveBackupViewModelData
import java.io.File

class SettingsParcelCreator(
    val type: Int
) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        when (type) {
            // Booleans travel as ints: 0 reads as false, and anything else reads as true.
            0 -> return BackupOptions(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            1 -> {
                // A leading flag tells whether the optional value follows.
                val readInt: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
                // The two strings follow the optional int, in this order.
                return OnOffSettingItem(readInt, parcel.readString(), parcel.readString())
            }
            else -> return SaveBackupViewModelData(
                parcel.readSerializable() as File,
                parcel.readInt() != 0,
                parcel.readSerializable() as Throwable?,
                when (parcel.readInt()) {
                    // A 0 flag means no options were written; otherwise the BackupOptions fields
                    // follow inline in this same parcel.
                    0 -> null
                    else -> BackupOptions.CREATOR.createFromParcel(parcel)
                }
            )
        }
    }

    override fun newArray(i: Int): Array<Any?> {
        when (type) {
            // Arrays are created with the real element type and returned as Array<Any?>.
            0 -> return arrayOfNulls<BackupOptions>(i) as Array<Any?>
            1 -> return arrayOfNulls<OnOffSettingItem>(i) as Array<Any?>
            else -> return arrayOfNulls<SaveBackupViewModelData>(i) as Array<Any?>
        }
    }
}
