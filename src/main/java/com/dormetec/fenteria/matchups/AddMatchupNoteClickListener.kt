/*
 * Forwards a click to one of four handlers: showing the keyboard for the note field when the
 * fragment's S() returns true, prefillChampions, saveData, or the champions adapter's onItemClick
 * with the clicked view. Each branch casts target to the type it needs, so a kind paired with the
 * wrong target throws ClassCastException.
 */
package com.dormetec.fenteria.matchups

import android.view.View
import util.DrawableHelper

// `kind` selects which action of the matchup note screen this listener runs
class AddMatchupNoteClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as AddChampionMatchupNoteFragment
                if (fragment.S()) {
                    DrawableHelper.showKeyboard(fragment.requireBinding().noteEditText)
                }
            }
            1 -> {
                AddChampionMatchupNoteFragment.prefillChampions(target as AddChampionMatchupNoteFragment)
            }
            2 -> {
                AddChampionMatchupNoteFragment.saveData(target as AddChampionMatchupNoteFragment)
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here and treats target as the adapter.
                AddChampionMatchupNoteFragment.ChampionsAdapter.onItemClick(target as AddChampionMatchupNoteFragment.ChampionsAdapter, view)
            }
        }
    }
}
