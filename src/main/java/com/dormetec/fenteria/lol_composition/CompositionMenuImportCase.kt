package com.dormetec.fenteria.lol_composition

import android.view.MenuItem
import com.dormetec.fenteria.R

/**
 * CompositionMenuHandler's import case (R.id.load), split out of it until the import screen
 * (ImportGameFromSummonerFragment) and its slide animations are built; move it back then.
 */
internal class CompositionMenuImportCase(private val fragment: DrameDexFragment) {
    fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
                    R.id.load -> {
                        val fragmentManager = fragment.childFragmentManager
                        // The import screen goes into import_game_view through the child fragment
                        // manager, with slide animations.
                        val transaction = fragmentManager.beginTransaction()
                        transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
                        transaction.replace(R.id.import_game_view, ImportGameFromSummonerFragment(), null)
                        transaction.addToBackStack(null)
                        transaction.commit()
                        return true
                    }
        }
        return false
    }
}
