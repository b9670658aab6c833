package com.dormetec.fenteria.prefs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * Parcelize writes each constructor property; backupOptions may be omitted and then is null.
 */
@Parcelize
data class SaveBackupViewModelData(
    val backupFile: File?,
    val backupSaved: Boolean,
    val error: Throwable?,
    val backupOptions: BackupOptions? = null,
) : Parcelable
