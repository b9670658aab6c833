/*
 * Parcelable backup-screen state: saved file, success flag, error and selected options.
 */
package com.dormetec.fenteria.prefs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

@Parcelize
data class SaveBackupViewModelData(
    val backupFile: File? = null,
    val backupSaved: Boolean = false,
    val error: Throwable? = null,
    val backupOptions: BackupOptions? = null,
) : Parcelable
