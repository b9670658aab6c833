/*
 * Supplies the identity check (kind 0) or the content check (other kinds) used when diffing
 * AllMyBuildsFragment.Item lists. Both branches first require the same runtime class, so a header
 * never matches a build item.
 */
package com.dormetec.fenteria.mybuild

class BuildItemDiff(private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val oldItem = p1 as AllMyBuildsFragment.Item
        val newItem = p2 as AllMyBuildsFragment.Item
        return when(kind) {
            // kind 0 compares identity, any other kind compares contents
            0 -> oldItem.javaClass == newItem.javaClass && when(oldItem) {
                is AllMyBuildsFragment.Item.BuildItem ->
                    oldItem.entry.dbId == (newItem as AllMyBuildsFragment.Item.BuildItem).entry.dbId
                is AllMyBuildsFragment.Item.HeaderItem ->
                    oldItem.championInfo.id == (newItem as AllMyBuildsFragment.Item.HeaderItem).championInfo.id
                is AllMyBuildsFragment.Item.SpacerItem -> true
            }
            else -> oldItem.javaClass == newItem.javaClass && when(oldItem) {
                is AllMyBuildsFragment.Item.BuildItem ->
                    oldItem == newItem
                is AllMyBuildsFragment.Item.HeaderItem, is AllMyBuildsFragment.Item.SpacerItem -> true
            }
        }
    }
}
