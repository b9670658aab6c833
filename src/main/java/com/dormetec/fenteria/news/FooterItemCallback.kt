package com.dormetec.fenteria.news

/**
 * Always succeeds. The arguments are never cast, so any types are accepted.
 */
class FooterItemCallback : (Any?, Any?, Any?) -> Unit {
    // The footer has nothing to bind
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    }
}
