/*
 * Builds a dialog with a number picker for the champion image size, preloaded from AppPreferences
 * and saved back under the same key.
 */
package app.settings

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.appcompat.app.AlertDialog
import com.dormetec.fenteria.R

class ChampionSizeDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        val inflate = layoutInflater.inflate(R.layout.dialog_champion_size, null)
        val numberPicker: NumberPicker = inflate.findViewById(R.id.size_picker)

        val preferences = AppPreferences.preferences
        val key: String = getString(R.string.pref_champion_image_size_value)
        // This default is shown when nothing is stored under key yet.
        val i = 20

        numberPicker.apply {
            minValue = 5
            maxValue = 1000
            this.value = preferences.getInt(key, i)
        }

        val builder = AlertDialog.Builder(context, R.style.AppAlertDialog)
        builder.setTitle(R.string.champion_image_size_title)

        // OK hands the key and picker to SizePickerSaveListener, which writes the value and
        // dismisses the dialog. Cancel uses DialogButtonListener type 0, which only dismisses.
        return builder.setView(inflate)
            .setPositiveButton(android.R.string.ok, SizePickerSaveListener(key, numberPicker, this))
            .setNegativeButton(android.R.string.cancel, DialogButtonListener(this, 0))
            .create()
    }
}
