package app.dravonia.ui

import android.os.Bundle
import android.view.View
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import com.dormetec.fenteria.one_tricks.OneTrickMatchDetail
import fragments.FragmentShower

/**
 * A match row's champion icons: kind 0 (the expanded row's icon) and kind 1 (the row's icon, live
 * while expanded) open the encyclopedia dialog of the match's champion.
 */
class MatchClickListener(
    private val match: OneTrickMatchDetail,
    private val fragment: DravoNiaFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!fragment.isAdded) return
        val dialog = EncyclopediaDialogFragment()
        dialog.arguments = Bundle().apply {
            putInt("id", match.champion)
            putSerializable("type", EncyclopediaFragment.PageType.Champion)
            putString("hint", null)
            putBoolean("isDialog", true)
        }
        FragmentShower.showDialog(dialog, fragment.parentFragmentManager, "sa")
    }
}
