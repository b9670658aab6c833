package app.support

import app.perks.Perk

/** The perks read by StaticDataLoader, in the form PerksLibrary.load takes them. */
class PerksResult(
    val perks: ArrayList<Perk>,
    val treeRootIds: ArrayList<Int>,
    val trees: LinkedHashMap<Int, List<List<Int>>>,
    val perkExtras: ArrayList<Any>
)
