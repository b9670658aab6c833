/*
 * A perk list entry that carries the Throwable of a failed load.
 */
package app.encyclopedia

class LoadErrorState(val error: Throwable) : PerkListItem()
