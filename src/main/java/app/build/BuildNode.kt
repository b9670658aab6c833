package app.build

import app.items.ItemInfo

/**
 * One item placed in a build by BuildCalculator: the group it was bought in, the later item that
 * consumed it as a component (source), the components it consumed (links) and the gold still to
 * pay once those are counted (remaining).
 */
class BuildNode(val item: ItemInfo) {
    var group = -1
    var source: BuildNode? = null
    val links = ArrayList<BuildNode>()
    var remaining = 0
}
