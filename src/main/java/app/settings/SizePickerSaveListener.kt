package app.settings

import android.content.DialogInterface
import android.widget.NumberPicker
import services.AppServices

class SizePickerSaveListener(
    val key: String,
    val picker: NumberPicker,
    val dialog: ChampionSizeDialogFragment
) : DialogInterface.OnClickListener {
    /**
     * The value is written before refresh(). apply() updates the in-memory preferences first, so
     * refresh sees the new size.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val editor = AppPreferences.preferences.edit()
        val value = picker.value
        editor.putInt(key, value).apply()
        AppServices.get().refresh()
        dialog.Z0(false, false, false)
    }
}
