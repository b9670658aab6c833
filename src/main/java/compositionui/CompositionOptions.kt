package compositionui

import app.functions.TwoArgFunction

/**
 * The team composition champion list's first selection listener (kind 5): a tap before any slot
 * asked for a champion picks nothing (a slot's tap puts its ChampionSelectHandler in its place).
 */
class CompositionOptions(val kind: Int) : TwoArgFunction {
    override fun combine(arg1: Any?, arg2: Any?): Any = Unit
}
