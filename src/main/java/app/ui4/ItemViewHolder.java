/*
 * A RecyclerView holder that keeps the whole binding and uses the binding's rootView as the item
 * view, so the bound child views stay reachable.
 */
package app.ui4;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChampionDetailBinding2;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ChampionDetailBinding2 binding;

    public ItemViewHolder(ChampionDetailBinding2 championDetailBinding) {
        super(championDetailBinding.rootView);
        this.binding = championDetailBinding;
    }
}
