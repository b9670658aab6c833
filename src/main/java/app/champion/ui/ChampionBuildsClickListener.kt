/*
 * Handles clicks in the matchup detail screen, choosing between two behaviors by the action code.
 * ACTION_SHOW_CHAMPION_INFO opens an encyclopedia dialog for the opposing champion, and every
 * other code asks the fragment to fetch champion builds again.
 */
package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import fragments.FragmentShower
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import app.util.UiHelpers
import java.io.Serializable

class ChampionBuildsClickListener(val fragment: MatchupDetailFragment, val mAction: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mAction == ACTION_SHOW_CHAMPION_INFO) {
            val championInfo = fragment.vsChampionInfo
            val type = EncyclopediaFragment.PageType.Champion
            val dialog = UiHelpers.newEncyclopediaDialog(type, "type")
            val bundle = Bundle()
            bundle.putInt("id", championInfo.id)
            // The page type is stored as Parcelable if PageType implements it, otherwise as
            // Serializable if it implements that. If it implements neither, no type argument is
            // stored.
            if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                bundle.putParcelable("type", type as Any as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                bundle.putSerializable("type", type)
            }
            bundle.putString("hint", null)
            bundle.putBoolean("isDialog", true)
            dialog.arguments = bundle
            // Shown through the child fragment manager, so the dialog is owned by this fragment
            // rather than by its parent.
            FragmentShower.showDialog(dialog, fragment.childFragmentManager, "tag")
        } else {
            fragment.fetchChampionBuilds()
        }
    }

    companion object {
        const val ACTION_SHOW_CHAMPION_INFO = 0
    }

}
