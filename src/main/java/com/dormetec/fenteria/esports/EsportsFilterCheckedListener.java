/*
 * Forwards every checked-state change of a compound button to the filter dialog's setFilter,
 * passing only the new checked value and ignoring which button changed.
 */
package com.dormetec.fenteria.esports;

import android.widget.CompoundButton;

public final class EsportsFilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final EsportsFilterDialogFragment filterFragment;

    public EsportsFilterCheckedListener(EsportsFilterDialogFragment esportsFilterDialogFragment) {
        this.filterFragment = esportsFilterDialogFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.filterFragment.setFilter(isChecked);
    }
}
