/*
 * Click listener shared by two lists and switched on kind. Kind 0 toggles a champion in the
 * champion picker through its adapter, passing extra as a G0_2. Any other kind shows the preview
 * of a suggested team composition.
 */
package com.dormetec.fenteria.tft;

import android.view.View;

import androidx.recyclerview.widget.G0_2;

import com.dormetec.fenteria.library.tft.TftChampionInfo;

public final class SuggestionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object data;
    public final Object extra;
    public final Object owner;

    /**
     * Arguments arrive as owner, data, extra, then kind. For kind 0 these are the champions
     * adapter, a TftChampionInfo and a G0_2. Otherwise they are the suggestion view holder, the
     * suggestions adapter and the team builder fragment.
     */
    public SuggestionClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.data = obj2;
        this.extra = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TftChampionsPickerDialogFragment.ChampionsAdapter.toggleChampion((TftChampionsPickerDialogFragment.ChampionsAdapter) this.owner, (TftChampionInfo) this.data, (G0_2) this.extra);
                return;
            default:
                TftTeamBuilderFragment.SuggestedCompsAdapter.showCompPreview((TftTeamBuilderFragment.CompSuggestionViewHolder) this.owner, (TftTeamBuilderFragment.SuggestedCompsAdapter) this.data, (TftTeamBuilderFragment) this.extra);
                return;
        }
    }
}
