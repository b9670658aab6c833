package app.composition;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.G0_2;

import app.ui.binding.ChampionInfoBinding3;

public final class ListRowHolder extends G0_2 {
    public final ChampionInfoBinding3 binding;

    public ListRowHolder(ChampionInfoBinding3 binding) {
        // The binding's root must be a LinearLayout, or this cast throws.
        super((LinearLayout) binding.rootView);
        this.binding = binding;
    }
}
