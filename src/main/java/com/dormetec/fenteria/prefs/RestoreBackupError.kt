package com.dormetec.fenteria.prefs

/**
 * What a restore reports instead of finishing: the file could not be read, the user must choose
 * how existing builds are handled, or the restore failed.
 */
sealed class RestoreBackupError : Exception() {
    object FileNotFoundException : RestoreBackupError()
    object ChoiceRequiredForRestoreBuilds : RestoreBackupError()
    object ErrorRestoringTftData : RestoreBackupError()
    object UnknownError : RestoreBackupError()
}
