/*
 * Pairs a numeric option code with its display label, which toString returns.
 */
package app.champion.splash

data class OptionItem(val code: Int, val label: String) {
    override fun toString() = label
}
