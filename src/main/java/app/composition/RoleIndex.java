/*
 * Indexes a list of champion role entries in two ways. One map finds an entry by its champion id
 * and role pair, and the other groups entries by role. Both maps are filled once in the
 * constructor and then only read by the lookup methods.
 */
package app.composition;

import android.util.Pair;

import com.dormetec.fenteria.Role;
import com.dormetec.fenteria.lol_composition.ChampionRoleData;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class RoleIndex {
    public final HashMap byPair = new HashMap();
    public final EnumMap byRole = new EnumMap(Role.class);

    public RoleIndex(ArrayList list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ChampionRoleData data = (ChampionRoleData) it.next();
            Pair<Integer, Role> pair = new Pair<>(data.getChampionId(), data.getRole());
            Role role = data.getRole();
            // A later entry with the same champion and role replaces the earlier one in this map.
            // Both entries are still appended to the role list below.
            this.byPair.put(pair, data);

            List list2 = (List) this.byRole.get(role);
            if (list2 == null) {
                list2 = new ArrayList();
                this.byRole.put(role, list2);
            }
            list2.add(data);
        }
    }

    /** The roles indexed for one role (empty when none). */
    public final List getRolesIn(Role role) {
        List list = (List) this.byRole.get(role);
        // A role with no entries yields a fresh empty list, so callers never get null. Adding to
        // that list does not change the index.
        return list != null ? list : new ArrayList();
    }

    public final ChampionRoleData find(int championId, Role role) {
        // The lookup builds a new Pair and relies on Pair equality over its two members, so equal
        // values find the stored entry. It returns null when no entry matches.
        return (ChampionRoleData) this.byPair.get(new Pair(championId, role));
    }
}
