/*
 * A row holder that wraps a view binding. The binding's root must be a FrameLayout, because the
 * constructor casts it and any other root type throws ClassCastException.
 */
package app.composition;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChampionInfoBinding3;

public final class FrameRowHolder extends RecyclerView.ViewHolder {
    public final ChampionInfoBinding3 binding;

    public FrameRowHolder(ChampionInfoBinding3 binding) {
        super((FrameLayout) binding.rootView);
        this.binding = binding;
    }
}
