/*
 * Runs one champions-screen step chosen by what. Case 0 attaches the fragment's load and reload
 * listeners to the rotation adapter. Case 1, while the fragment is added, saves the rotation's
 * champion ids to preferences, updates each champion's free flag and rebuilds the adapter rows.
 * Case 2 asks for a new layout pass. Any other value reloads the adapter's champions from the
 * champion library.
 */
package champion

import app.ui.binding.ChampionsBinding
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import compat.BundleUtils.assertMainThread

class ChampionsRefreshTask(
  private val fragment: ChampionsFragment,
  private val what: Int
): Runnable {
    override fun run() {
        when (what) {
            0 -> {
                fragment.championRotationAdapter.addOnLoadedListener(fragment.loadListener)
                fragment.championRotationAdapter.addOnReloadingListener(fragment.reloadListener)
            }
            1 -> {
                if (fragment.isAdded) {
                    val adapter = fragment.championRotationAdapter
                    val championIds = adapter.getData()

                    val prefs = fragment.prefs.prefs
                    with (prefs.edit()) {
                        // Null ids are joined as the text "null"; for example, [3, null, 8] is
                        // stored as "3,null,8".
                        putString("free_champions", championIds.joinToString(","))
                        apply()
                    }

                    val championsAdapter = fragment.championsAdapter
                    assertMainThread()
                    // Marks the rotation's champions as free and all others as not free.
                    val freeIds = HashSet<Int>()
                    for (id in championIds) {
                        if (id != null) {
                            freeIds.add(id)
                            // An id with no loaded champion still goes into freeIds but changes no
                            // row.
                            val data = championsAdapter.itemsById[id] ?: continue
                            data.info.free = true
                        }
                    }
                    // This second pass clears the mark on a champion that is no longer in the
                    // rotation.
                    for ((key, value) in championsAdapter.itemsById) {
                        if (!freeIds.contains(key)) {
                            value.info.free = false
                        }
                    }
                    // The rows are re-sorted and rebound, which matters when the sort puts free
                    // champions first.
                    championsAdapter.updateItems()
                }
            }
            2 -> {
                // The columns are not fitted yet while no width was taken.
                if (fragment.hasBinding() && fragment.lastWidth == null) {
                    (fragment.requireBinding() as ChampionsBinding).recyclerView.requestLayout()
                }
            }
            else -> {
                fragment.championsAdapter.setChampions(fragment.championLibrary.getChampions())
            }
        }
    }
}
