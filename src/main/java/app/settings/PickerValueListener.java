/*
 * Forwards each NumberPicker change to ChampionSizePickerDialog.updateHint with the new value,
 * ignoring the old one, so the hint follows the picker's current position.
 */
package app.settings;

import android.widget.NumberPicker;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final ChampionSizePickerDialog owner;

    public PickerValueListener(ChampionSizePickerDialog championSizePickerDialog) {
        this.owner = championSizePickerDialog;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        this.owner.updateHint(newValue);
    }
}
