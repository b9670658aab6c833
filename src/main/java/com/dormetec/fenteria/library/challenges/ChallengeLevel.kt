/*
 * Tiers ranked from Iron up to Challenger in declaration order.
 */
package com.dormetec.fenteria.library.challenges

enum class ChallengeLevel {
    Iron,
    Bronze,
    Silver,
    Gold,
    Platinum,
    Diamond,
    Master,
    GrandMaster,
    Challenger,
    ;

    companion object
}
