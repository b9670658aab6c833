/*
 * Wraps one champion's role data as a list row, passing 3 to RowItem.
 */
package app.composition

import com.dormetec.fenteria.lol_composition.ChampionRoleData

class ChampionRoleItem(val roleData: ChampionRoleData)
  : RowItem(3)
