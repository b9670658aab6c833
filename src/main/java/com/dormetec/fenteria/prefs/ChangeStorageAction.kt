/*
 * Runs the dialog's storage change with the change, delete and replace data flags all false.
 */
package com.dormetec.fenteria.prefs

private class ChangeStorageAction(
    val dialog: ChangeMainStorageLocationDialogFragment
) : () -> Unit {
    override fun invoke(): Unit = dialog.applyStorageChange(
        changeData = false,
        deleteData = false,
        replaceData = false
    )
}
