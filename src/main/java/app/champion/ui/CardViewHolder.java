/*
 * Holds one card row for a RecyclerView. The binding's card becomes the holder's item view, and
 * the binding is kept for filling its children.
 */
package app.champion.ui;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChampionMasteriesBinding;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ChampionMasteriesBinding binding;

    public CardViewHolder(ChampionMasteriesBinding championMasteriesBinding) {
        super((MaterialCardView) championMasteriesBinding.card);
        this.binding = championMasteriesBinding;
    }
}
