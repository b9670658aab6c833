/*
 * Extension shortcuts for champion icons and dialogs.
 */
package extensions

import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.champions.ChampionInfo2
import common.ChampionImageLoader

fun ImageView.loadChampionIcon(champion: ChampionInfo2?, builder: (Any?) -> Unit) = ChampionImageLoader.loadChampionImage(this, champion, builder)

/**
 * Passes a null tag, so this dialog cannot later be found by tag.
 */
fun DialogFragment.showDialog(fragmentManager: FragmentManager) = show(fragmentManager, null)
