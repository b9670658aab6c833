/*
 * Turns a click in the infographic configuration dialog into a new configuration for the parent
 * screen. For type 0 the slots hold the profile adapter, the splash adapter, the dialog binding, a
 * Ref.ObjectRef<Int?> of the kind SelectionClickListener fills, and the current configuration.
 * That configuration is copied with only the dialog-driven fields replaced.
 */
package app.champion.splash

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.util2.CommonUtils
import app.ui.binding.TftDialogBinding
import com.dormetec.fenteria.library.tft.TftChampionInfo
import com.dormetec.fenteria.player.infographic.PlayerInfographicFragment
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfiguration
import com.dormetec.fenteria.player.infographic.configuration.PlayerInfographicConfigurationDialogFragment
import com.dormetec.fenteria.player.infographic.configuration.ProfileAdapter
import com.dormetec.fenteria.player.infographic.configuration.SplashAdapter
import com.dormetec.fenteria.tft.TftBuildDetailsFragment
import com.dormetec.fenteria.tft.TftUtil
import kotlin.jvm.internal.Ref

class ClickHandler(
        val target: Fragment,
        val first:Any?,
        val second:Any?,
        val third:Any?,
        val fourth:Any?,
        val fifth:Any?,
        val type:Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(type) {
            0 -> {
                // If the parent is not a PlayerInfographicFragment, the result is dropped
                // silently. The slider float is truncated, so 7.8 becomes 7 places. A Ref that was
                // never set leaves queueType null.
                val thiz = target as PlayerInfographicConfigurationDialogFragment

                (thiz.parentFragment as? PlayerInfographicFragment)?.applyConfiguration(
                    (fifth  as PlayerInfographicConfiguration).copy(
                        profileUrl  = (first  as ProfileAdapter).selectedName,
                        splashSource  = (second  as SplashAdapter).selectedImage,
                        infographicSections  = CommonUtils.buildInfographicSections(
                            (third  as TftDialogBinding).firstSectionCheckbox.isChecked,
                            (third  as TftDialogBinding).secondSectionCheckbox.isChecked
                        ),
                        includePveGames  = (third  as TftDialogBinding).compactCheckbox.isChecked,
                        queueType  = (fourth  as Ref.ObjectRef<Int?>).element,
                        placesToShow  = (third  as TftDialogBinding).matchCountSlider.value.toInt()
                    )
                )

                // Runs even when nothing was applied, and does not throw if the fragment state is
                // already saved.
                thiz.dismissAllowingStateLoss()
            }

            
        }
    }
}
