package app.ui3

import android.content.Context
import java.io.File

/** The app's directory on external storage, or null when none is mounted. */
val Context.externalStorageDir: File?
    get() = getExternalFilesDir(null)
