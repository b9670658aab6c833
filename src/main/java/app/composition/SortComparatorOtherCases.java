package app.composition;

import com.dormetec.fenteria.Role;
import com.dormetec.fenteria.lol_composition.ChampionRoleData;
import com.dormetec.fenteria.lol_meta.api.ChampionMetaModel;

import app.meta.TierMetaData;

import app.dravonia.ui.OneTrickMatchItem;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import layout.OrderedItem;

import order.PreferredOrder;

import navigation.NavigationUtils;

/**
 * SortComparator's kinds that cannot compile yet, split out unchanged: 0 (RoleData.score), 4
 * (ChampionMetaStats.getScore), 6 (OneTrickMatchDetail.getSortKey), 5 and the default (order.PreferredOrder,
 * layout.OrderedItem: in no file).
 * Kinds 0, 1, 4 and 6 sort descending by passing the operands in swapped order. The other kinds
 * sort ascending.
 */
public final class SortComparatorOtherCases implements Comparator {
    public final int kind;

    public SortComparatorOtherCases(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object p0, Object p1) {
        Object o0 = p0;
        Object o1 = p1;
        switch (this.kind) {
            case 0:
                return NavigationUtils.compare(((ChampionRoleData) o1).cggRoleData.score, ((ChampionRoleData) o0).cggRoleData.score);
            case 4:
                return NavigationUtils.compare(((ChampionMetaModel) o1).getStats().getScore(), ((ChampionMetaModel) o0).getStats().getScore());
            case 5:
                String a = (String) o0;
                String b = (String) o1;
                // A string missing from the preferred order gets index -1, so it sorts before
                // every listed string.
                List ORDER = PreferredOrder.values;
                return ORDER.indexOf(a) - ORDER.indexOf(b);
            case 6:
                return NavigationUtils.compare(((OneTrickMatchItem) o1).match.getSortKey(), ((OneTrickMatchItem) o0).match.getSortKey());

            default:
                OrderedItem a2 = (OrderedItem) o0;
                OrderedItem b2 = (OrderedItem) o1;
                // Plain subtraction gives the right sign only while the difference of two order
                // values fits in an int.
                return a2.order - b2.order;
        }
    }
}
