package holders

/** The views of one team's line in a bracket row (battle_row), kept as the line's tag. */
class BattleSlot(val kind: Int, val selected: Boolean) {
    var teamIcon: Any? = null
    var teamName: Any? = null
    var teamScore: Any? = null
    var battleItemContainer: Any? = null
}
