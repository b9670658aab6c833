package com.dormetec.fenteria.champions_screen

/**
 * Owner producer of the fragment's `viewModels()` delegate: returns [fragment] itself.
 */
class ChampionsFragmentOwnerProducer(
    private val fragment: ChampionsFragment,
) : () -> Any {
    /**
     * Returning the fragment itself scopes the view models to this fragment rather than to its
     * activity.
     */
    override fun invoke(): Any = fragment
}
