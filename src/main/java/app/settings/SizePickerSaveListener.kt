package app.settings

import android.content.DialogInterface
import android.widget.NumberPicker

class SizePickerSaveListener(
    val key: String,
    val picker: NumberPicker,
    val dialog: ChampionSizeDialogFragment
) : DialogInterface.OnClickListener {
    /**
     * apply() updates the in-memory preferences first, so screens read the new size at once.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        val editor = AppPreferences.preferences.edit()
        val value = picker.value
        editor.putInt(key, value).apply()
        dialog.dismiss()
    }
}
