/*
 * Turns a tap on an expanded match row's spell or item icon into an encyclopedia dialog. The
 * dialog is shown on the hosting fragment's parent fragment manager.
 */
package app.dravonia.ui

import android.os.Bundle
import android.view.View
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import fragments.FragmentShower

/**
 * An expanded match row's icons: kind 0 opens the summoner spell [id] in the encyclopedia dialog,
 * kind 1 the item [id].
 */
class SummonerClickListener(
    private val id: Int,
    private val fragment: DravoNiaFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A detached fragment's parentFragmentManager would throw, so a late tap does nothing.
        if (!fragment.isAdded) return
        // Any kind other than 0, not only 1, opens the item page.
        val type = if (kind == 0) EncyclopediaFragment.PageType.SummonerSpell else EncyclopediaFragment.PageType.Item
        val dialog = EncyclopediaDialogFragment()
        // These are the same argument keys MatchClickListener builds; only the id and page type
        // differ.
        dialog.arguments = Bundle().apply {
            putInt("id", id)
            putSerializable("type", type)
            putString("hint", null)
            putBoolean("isDialog", true)
        }
        // This uses the same "sa" tag as MatchClickListener.
        FragmentShower.showDialog(dialog, fragment.parentFragmentManager, "sa")
    }
}
