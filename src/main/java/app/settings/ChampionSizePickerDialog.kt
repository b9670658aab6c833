/*
 * Edits a ChampionSizePickerPreference's size with a number picker and shows how many champions of
 * that size fit across the screen. onBindDialogView sets up the picker and availableWidth and then
 * fills the hint; value changes are routed through PickerValueListener. onDialogClosed commits the
 * picked value only on a positive result.
 */
package app.settings

import android.util.Pair
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.preference.PreferenceDialogFragmentCompat
import app.ui3.DensityUtils
import com.dormetec.fenteria.R
import com.dormetec.fenteria.prefs.ChampionSizePickerPreference
import kotlin.math.floor

class ChampionSizePickerDialog : PreferenceDialogFragmentCompat() {

    lateinit var numberPicker: NumberPicker
    lateinit var hint: TextView
    /**
     * Holds the screen width from DensityUtils.screenWidth. It stays 0 until onBindDialogView sets
     * it, so updateHint must run only after binding.
     */
    var availableWidth = 0

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        // Without a context the view is left unbound.
        val context = getContext() ?: return
        numberPicker = view.findViewById<NumberPicker>(R.id.number_picker)!!
        hint = view.findViewById(R.id.hint_text)

        val current = getPreference() as ChampionSizePickerPreference
        val currentSize = current.championSize

        numberPicker.apply {
            minValue = 10
            maxValue = 200
            wrapSelectorWheel = false
            // A stored size outside 10..200, such as 5 or 300, opens the picker at 64 instead.
            value = if (currentSize < 10 || currentSize > 200) 64 else currentSize
        }

        availableWidth = DensityUtils.screenWidth(context)
        numberPicker.setOnValueChangedListener(PickerValueListener(this))

        updateHint(numberPicker.value)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // Clearing focus makes the picker apply any text typed into its field before value is
            // read.
            numberPicker.clearFocus()
            val newChampSize = numberPicker.value

            val current = getPreference() as ChampionSizePickerPreference
            // The size is stored and persisted only when the change listener accepts it.
            if (current.callChangeListener(newChampSize)) {
                current.championSize = newChampSize
                current.persistSize(newChampSize)
            }
        }
    }

    // Shows how many champions of the given size fit in one row.
    fun updateHint(value: Int) {
        val availableWidth = availableWidth

        val championWidth = DensityUtils.dp(value.toFloat()).toInt()
        val padding = DensityUtils.dp(16f).toInt()

        val usableWidth = (availableWidth - padding).toFloat()
        // Each slot is the champion width plus one padding, fitted into the width minus one
        // padding. For example, with widths already in pixels, 1080 wide, 150 per champion and 40
        // padding give 1040 / 190 = 5.47, floored to 5.
        val numChampionsPerRow = floor((usableWidth / (championWidth + padding)).toDouble()).toInt()
        val perRow = numChampionsPerRow.toFloat()
        // When not even one champion fits, the count is 0, but the hint still shows 1.
        val numGrids = floor(numChampionsPerRow.toDouble()).toInt().coerceAtLeast(1)
        val horizontalPadding = ((usableWidth - championWidth * perRow) / perRow / 2).toInt()
        val pair = Pair(numGrids, horizontalPadding)

        hint.text = getString(R.string.champion_size_hint, pair.first)
    }
}
