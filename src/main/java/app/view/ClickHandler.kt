package app.view

/**
 * What a composition row's champion grid hands on to its slot taps: [first] is the fragment
 * (DrameDexFragment) and [second] the row (CompositionLayoutController); kind 21 is the only
 * kind built.
 */
class ClickHandler(val first: Any?, val kind: Int, val second: Any?)
