/*
 * Holds a role's ChampionMetaModel list; the adapter's header shows its first entry.
 */
package app.meta

import com.dormetec.fenteria.Role
import com.dormetec.fenteria.lol_meta.api.ChampionMetaModel

data class RoleMetaItem(val role: Role, val models: List<ChampionMetaModel>) : MetaItem()
