/*
 * Decides how many grid columns each RecyclerView position spans, for one of three hosts chosen by
 * kind. Rows of selected types fill the full width by taking the layout manager's current span
 * count, and all other rows take one column. The span count is read on every call, so it follows
 * the layout manager's current value.
 */
package app.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.encyclopedia.ChampionItem;
import app.encyclopedia.ListItem;
import app.encyclopedia.PerkItem;
import app.encyclopedia.PerkListItem;

import com.dormetec.fenteria.encyclopedia.ItemInfoAdapter;
import com.dormetec.fenteria.encyclopedia.ItemInfoFragment;
import com.dormetec.fenteria.encyclopedia.PerksInfoAdapter;
import com.dormetec.fenteria.encyclopedia.PerksInfoFragment;
import com.dormetec.fenteria.view.GridAutofitLayoutManager;

import java.util.List;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int kind;
    public final Object host;
    public final GridAutofitLayoutManager layoutManager;

    public GridSpanSizeLookup(Object obj, GridAutofitLayoutManager gridAutofitLayoutManager, int i) {
        this.kind = i;
        this.host = obj;
        this.layoutManager = gridAutofitLayoutManager;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        switch (this.kind) {
            case 0:
                RecyclerView.Adapter adapter = ((RecyclerView) this.host).getAdapter();
                Integer viewType = adapter != null ? Integer.valueOf(adapter.getItemViewType(i)) : null;
                // View types -2, -1, 3 and 1 span the full row; any other type, or a missing
                // adapter, spans 1. With a span count of 4, type 3 gives 4 and type 2 gives 1.
                return (viewType == null || viewType.intValue() != -2) ? (viewType == null || viewType.intValue() != -1) ? (viewType == null || viewType.intValue() != 3) ? (viewType == null || viewType.intValue() != 1) ? 1 : this.layoutManager.getSpanCount() : this.layoutManager.getSpanCount() : this.layoutManager.getSpanCount() : this.layoutManager.getSpanCount();
            case 1:
                ItemInfoAdapter itemInfoAdapter = ((ItemInfoFragment) this.host).adapter;
                // Only ChampionItem rows take a single column; a missing adapter makes the
                // instanceof test false, so that row spans the full width.
                return (itemInfoAdapter != null ? (ListItem) ((List) itemInfoAdapter.rows).get(i) : null) instanceof ChampionItem ? 1 : this.layoutManager.getSpanCount();
            default:
                PerksInfoAdapter perksInfoAdapter = ((PerksInfoFragment) this.host).adapter;
                // The perk list follows the same rule: PerkItem rows take one column, and
                // everything else, including a missing adapter, takes the full span count.
                return (perksInfoAdapter != null ? (PerkListItem) ((List) perksInfoAdapter.rows).get(i) : null) instanceof PerkItem ? 1 : this.layoutManager.getSpanCount();
        }
    }
}
