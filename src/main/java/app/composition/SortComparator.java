package app.composition;

import com.dormetec.fenteria.Role;
import com.dormetec.fenteria.lol_composition.ChampionRoleData;
import com.dormetec.fenteria.lol_meta.api.ChampionMetaModel;

import app.meta.TierMetaData;

import app.dravonia.ui.OneTrickMatchItem;

import java.util.Comparator;
import java.util.List;
import java.util.Map;



import navigation.NavigationUtils;

/**
 * Built: kinds 1, 2 (the meta tier list's role rows) and 3; the rest are SortComparatorOtherCases.
 * Kinds 0, 1, 4 and 6 sort descending by passing the operands in swapped order. The other kinds
 * sort ascending.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object p0, Object p1) {
        Object o0 = p0;
        Object o1 = p1;
        switch (this.kind) {
            case 1:
                return NavigationUtils.compare(((ChampionRoleData) o1).getTankScore(), ((ChampionRoleData) o0).getTankScore());
            case 2:
                return NavigationUtils.compare(((Role) ((Map.Entry) o0).getKey()).ordinal(), ((Role) ((Map.Entry) o1).getKey()).ordinal());
            case 3:
                return NavigationUtils.compare(((TierMetaData) o0).getTier().getRating(), ((TierMetaData) o1).getTier().getRating());
            default:
                // Kinds 0, 4, 5, 6 and the default are SortComparatorOtherCases (not built).
                return 0;
        }
    }
}
