package listeners

import android.os.Bundle
import android.view.View
import champion.ChampionsAdapter
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import fragments.FragmentShower

/**
 * A long press on a champion of the grid opens the champion's encyclopedia page as a dialog, on
 * the adapter's fragment manager; the item's tag holds the champion id. Written from its caller
 * (ChampionsAdapter) and the encyclopedia branch of ChampionsActions.
 */
class LongClickHandler(private val adapter: ChampionsAdapter) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val fm = adapter.fm ?: return false
        val dialog = EncyclopediaDialogFragment()
        val bundle = Bundle()
        bundle.putInt("id", v.tag as Int)
        bundle.putSerializable("type", EncyclopediaFragment.PageType.Champion)
        bundle.putString("hint", null)
        bundle.putBoolean("isDialog", true)
        dialog.arguments = bundle
        FragmentShower.showFragment(dialog, fm, "EncyclopediaDialogFragment")
        return true
    }
}
