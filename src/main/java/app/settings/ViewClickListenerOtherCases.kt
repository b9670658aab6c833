/*
 * Handles a click by the type chosen at construction, using three untyped arguments whose meaning
 * depends on that type. Types 1 and 2 open the viewed file in another app through a VIEW intent,
 * with arg2 as the Uri and arg3 as the MIME type. Type 0 selects a trait value read from arg3 at
 * click time. Type 3 tags the item image and hands it to the activity to zoom out. Any other type
 * ignores the click.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.build.BuildItem
import app.champion.ui.ChampionToBuildDetailsAction
import app.champion.SkinAdapter
import app.items.ItemInfo
import app.navigation.NavigationUtils
import app.dravonia.ui.ButtonViewHolder
import app.dravonia.ui.DravoNiaAdapter
import app.permissions.PermissionUtils
import app.ui.ItemImageViewHolder
import app.ui.binding.ChampionDetailBinding2
import app.ui4.ChampionItem
import app.ui3.DensityUtils
import com.dormetec.fenteria.activity.ImmersiveActivity
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsAdapter
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.encyclopedia.Encyclopedia
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.TftItemInfoFragment
import com.dormetec.fenteria.library.champions.ChampionInfo
import com.dormetec.fenteria.library.tft.TftItemInfo
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import com.dormetec.fenteria.prefs.RadioGroupSettingItem
import com.dormetec.fenteria.previews.ImageViewerFragment
import com.dormetec.fenteria.previews.VideoViewerFragment
import com.dormetec.fenteria.skins.ChampionSkinsFragment
import com.dormetec.fenteria.tft.TftTraitBinder
import com.dormetec.fenteria.view.ChampionListAdapter

/**
 * ViewClickListener's types 0 to 3, split out of it unchanged: the TFT trait select of another TFT
 * build details version (TftTraitBinder, ValueHost), the image and video viewers' open-with
 * (previews.ImageViewerFragment/VideoViewerFragment on obfuscated Fragment members) and another
 * ImmersiveActivity version's item zoom (ItemImageViewHolder, zoomOutImage); nothing built constructs these.
 */
class ViewClickListenerOtherCases(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The value is read from arg3 when the click happens, not when the listener is
                // built.
                val value = (arg3 as ValueHost).value()
                (arg1 as TftTraitBinder).select(arg2 as RadioGroupSettingItem, value)
            }
            1 -> {
                val imageViewerFragment = arg1 as ImageViewerFragment
                // The intent is opened only when S() returns true. The values from I0() and H()
                // are passed to DensityUtils.openIntent along with it.
                if (imageViewerFragment.S()) DensityUtils.openIntent(
                    imageViewerFragment.I0(),
                    imageViewerFragment.H(),
                    Intent("android.intent.action.VIEW").apply {
                        // FLAG_ACTIVITY_NEW_TASK lets the viewer start as its own task, and
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the Uri.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        setDataAndType(arg2 as Uri, arg3 as String)
                    })
            }
            2 -> {
                val videoViewerFragment = arg1 as VideoViewerFragment
                // This is the same path as type 1, with the video viewer's members supplying the
                // arguments.
                if (videoViewerFragment.S()) DensityUtils.openIntent(
                    videoViewerFragment.I0(),
                    videoViewerFragment.H(),
                    Intent("android.intent.action.VIEW").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        setDataAndType(arg2 as Uri, arg3 as String)
                    })
            }
            3 -> {
                val viewHolder = arg1 as ItemImageViewHolder
                val item = arg2 as ItemInfo
                val image = viewHolder.image
                // The item is attached as the image's tag before zoomOutImage is called with that
                // image.
                image.tag = item
                (arg3 as ImmersiveActivity).zoomOutImage(image)
            }
        }
    }
}
