/*
 * A row holder that keeps a view binding and hands the binding's root view to the recycler as the
 * item view.
 */
package app.composition;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import binding.ChampionInfoBinding;

public final class ListRowHolder extends RecyclerView.ViewHolder {
    public final ChampionInfoBinding binding;

    public ListRowHolder(ChampionInfoBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
