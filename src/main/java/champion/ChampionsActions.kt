/*
 * Handles a tap on a champion image, given the image view and the champion id. With what 0 it
 * opens the champion details screen, using a shared-element transition only when the stored
 * animation quality is high enough. With any other value it shows the encyclopedia page for that
 * champion as a dialog in the fragment's child fragment manager. Both paths return Unit.
 */
package champion

import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import com.dormetec.fenteria.R
import com.dormetec.fenteria.champions_screen.ChampionsFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaDialogFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import app.functions.TwoArgFunction
import app.champion.ui.ChampionNavGraphAction
import java.io.Serializable
import services.AppServices
import app.settings.AppPreferences
import fragments.FragmentShower

class ChampionsActions(private val fragment: ChampionsFragment, val what: Int): TwoArgFunction {
    override fun combine(arg1: Any?, arg2: Any?): Any {
        val view = arg1 as ImageView
        val championId = arg2 as Int
        when (what) {
            0 -> {
                try {
                    // Pairs the tapped image with the shared element name; these extras are used
                    // only on the high-quality navigation path.
                    val extras = AppServices.createExtras(view to "champs_frag_shared_elem")

                    val action = ChampionNavGraphAction(championId, 0)

                    // The quality is read from preferences only while the cached value is null; if
                    // reading throws, 10 is written back and used, so later taps skip this block.
                    var quality = AppPreferences.animationQuality
                    if (quality == null) {
                        quality = try {
                            AppPreferences.preferences.getInt("animation_quality", 10)
                        } catch (e: Exception) {
                            AppPreferences.preferences.edit().putInt("animation_quality", 10).apply()
                            10
                        }
                        AppPreferences.animationQuality = quality
                    }

                    when {
                        // For example, quality 10 opens the destination by id with the action's
                        // arguments and the shared-element extras, while quality 5 navigates with
                        // the action alone and no transition.
                        quality >= 10 -> fragment.findNavController().navigate(R.id.championDetailsFragment, action.arguments, null, extras)
                        else -> fragment.findNavController().navigate(action)
                    }
                } catch (e: IllegalStateException) {
                    // Navigation failures are ignored.
                } catch (e: IllegalArgumentException) {
                    // Navigation failures are ignored.
                }
            }
            else -> {
                val type = EncyclopediaFragment.PageType.Champion
                val encyclopediaDialogFragment = EncyclopediaDialogFragment()
                val bundle = Bundle()
                bundle.putInt("id", championId)
                // The type is stored as Parcelable if PageType implements it, otherwise as
                // Serializable; if it implements neither, no type key is written.
                if (Parcelable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EncyclopediaFragment.PageType::class.java)) {
                    bundle.putSerializable("type", type)
                }
                bundle.putString("hint", null)
                bundle.putBoolean("isDialog", true)
                encyclopediaDialogFragment.arguments = bundle
                FragmentShower.showFragment(encyclopediaDialogFragment, fragment.childFragmentManager, "EncyclopediaDialogFragment")
            }
        }
        return Unit
    }
}
