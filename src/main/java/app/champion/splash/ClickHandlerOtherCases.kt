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

/**
 * The case of app.champion.splash.ClickHandler that is not the player
 * infographic dialog's confirm button (type 0 stays there): a champion tap of another version of the
 * TFT build page (TftBuildDetailsFragment.onChampionViewClick, in no file). Split out unchanged.
 */
class ClickHandlerOtherCases(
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
            else -> {
                // Every type other than 0 takes this path.
                TftBuildDetailsFragment.onChampionViewClick(
                    target as TftBuildDetailsFragment,
                    first  as Context,
                    second as TftUtil.ChampionViewHolder,
                    third  as TftChampionInfo,
                    fourth as List<TftChampionInfo>,
                    fifth as TftBuildDetailsFragment,
                    v
                )
            }
        }
    }
}
