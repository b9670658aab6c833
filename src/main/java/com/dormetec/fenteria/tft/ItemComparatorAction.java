/*
 * Two-argument function whose meaning depends on kind. Kind 0 compares two champion items through
 * the adapter's compareItems and returns that result, which ComparatorAdapter reads as an int.
 * Kind 1 binds an item into a view holder on the team builder, and any other kind does the same on
 * the team preview dialog; both return Unit.
 */
package com.dormetec.fenteria.tft;

import com.dormetec.fenteria.library.tft.TftItemInfo;

public final class ItemComparatorAction implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final Object target;

    /**
     * The target must match kind: a TftChampionsAdapter for 0, a TftTeamBuilderFragment for 1, and
     * a TftTeamPreviewDialogFragment otherwise.
     */
    public ItemComparatorAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((TftChampionsFragment.TftChampionsAdapter) this.target).compareItems((TftChampionsFragment.TftChampionsAdapter) this.target, (TftChampionsFragment.Item.ChampionItem) obj, (TftChampionsFragment.Item.ChampionItem) obj2);
            case 1:
                ((TftTeamBuilderFragment) this.target).bindItemHolder((TftUtil.ChampionViewHolder) obj, (TftItemInfo) obj2);
                return kotlin.Unit.INSTANCE;
            default:
                ((TftTeamPreviewDialogFragment) this.target).bindTftItem((TftUtil.ChampionViewHolder) obj, (TftItemInfo) obj2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
