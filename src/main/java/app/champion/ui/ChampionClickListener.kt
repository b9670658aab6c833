package app.champion.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.navigation.fragment.findNavController
import app.champions.ChampionInfo2
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champion_builds.fragments.AramBuildFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import java.io.Serializable

/**
 * Click listener for the ARAM champion picture. Depending on the mode it either brings up
 * the champion page in the encyclopedia or navigates to the champion's info page.
 *
 * @param champion The resolved [ChampionInfo2] reference for the ARAM build
 * @param fragment The fragment that owns the view this listener is set to
 * @param mode 0 to bring up the encyclopedia, otherwise navigate to the champion page
 */
class ChampionClickListener(
    private val champion: ChampionInfo2,
    private val fragment: AramBuildFragment,
    private val mode: Int
) : View.OnClickListener {
    /**
     * Both modes act on the champion passed in and do not read the view's tag.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val type = EncyclopediaFragment.PageType.Champion
                val dialog = EncyclopediaDialogFragment()
                val args = Bundle()
                // Mode 0 opens the champion's encyclopedia page.
                args.putInt("id", champion.id)
                // Stored as Parcelable if the page type implements it, else as Serializable.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    args.putSerializable("type", type)
                }
                args.putString("hint", null)
                args.putBoolean("isDialog", true)
                dialog.arguments = args
                val transaction = fragment.parentFragmentManager.beginTransaction()
                transaction.add(dialog, "sa")
                // commitAllowingStateLoss does not throw after the state is saved; the dialog may
                // then be lost on restore.
                transaction.commitAllowingStateLoss()
            }
            else -> {
                // Sends the same four arguments as ProbuildClickHandler, but to
                // R.id.champion_info.
                fragment.findNavController().navigate(
                    R.id.champion_info,
                    Bundle().apply {
                        putInt("launched_from", 2)
                        putInt("champion_id", champion.id)
                        // No shared element name is passed with this navigation.
                        putString("shared_element_name", null)
                        putInt("start_page_id", 7)
                    },
                    null,
                    null
                )
            }
        }
    }
}
