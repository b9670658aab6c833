/*
 * Only holds the game mode filter values and has no logic.
 */
package com.dormetec.fenteria.encyclopedia

class EncyclopediaViewPagerController {
    enum class GameModeFilter {
        All,
        Classic,
        Aram,
        Urf,
        Cherry,
        SwiftPlay
    }
}
