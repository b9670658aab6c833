package app.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.build.BuildItem
import app.champion.ui.ChampionToBuildDetailsAction
import app.champion.SkinAdapter
import app.items.ItemInfo2
import navigation.NavigationUtils
import app.dravonia.ui.ButtonViewHolder
import app.dravonia.ui.DravoNiaAdapter
import app.permissions.PermissionUtils
import app.ui.ItemViewHolder2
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
 * One click listener serves many targets. type picks the branch, and arg1 to arg3 must have the
 * types that branch casts to, or the click throws ClassCastException.
 */
class ViewClickListener(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val value = (arg3 as ValueHost).value()
                (arg1 as TftTraitBinder).select(arg2 as RadioGroupSettingItem, value)
            }
            1 -> {
                val imageViewerFragment = arg1 as ImageViewerFragment
                // The view intent opens only while S() is true. Otherwise the click does nothing.
                if (imageViewerFragment.S()) DensityUtils.openIntent(
                    imageViewerFragment.I0(),
                    imageViewerFragment.H(),
                    Intent("android.intent.action.VIEW").apply {
                        // The read grant lets the receiving app open the content Uri in arg2
                        // without holding a storage permission of its own.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        // setData and setType each clear the other, so the Uri and the MIME type
                        // in arg3 must be set together.
                        setDataAndType(arg2 as Uri, arg3 as String)
                    })
            }
            2 -> {
                val videoViewerFragment = arg1 as VideoViewerFragment
                if (videoViewerFragment.S()) DensityUtils.openIntent(
                    videoViewerFragment.I0(),
                    videoViewerFragment.H(),
                    Intent("android.intent.action.VIEW").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        setDataAndType(arg2 as Uri, arg3 as String)
                    })
            }
            3 -> {
                val viewHolder = arg1 as ItemViewHolder2
                val item = arg2 as ItemInfo2
                val image = viewHolder.image
                image.tag = item
                (arg3 as ImmersiveActivity).zoomOutImage(image)
            }
            4 -> {
                val championSkinsFragment = arg1 as ChampionSkinsFragment
                if (championSkinsFragment.S()) DensityUtils.openIntent(
                    championSkinsFragment.I0(),
                    championSkinsFragment.H(),
                    Intent("android.intent.action.VIEW").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        setDataAndType(arg2 as Uri, arg3 as String)
                    })
            }
            5 -> {
                val championSkinsFragment = arg1 as ChampionSkinsFragment
                if (championSkinsFragment.S()) {
                    // The skin is stored before the permission check, so it is set on both paths
                    // below.
                    championSkinsFragment.selectedSkin = arg2 as ChampionInfo.Skin
                    // The storage permission is checked only below API 33. A result other than 0
                    // (PERMISSION_GRANTED) requests it and skips the download for this click.
                    if (Build.VERSION.SDK_INT < 33 && PermissionUtils.checkPermission(
                            (arg3 as SkinAdapter).context as MainActivity,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) != 0
                    ) {
                        championSkinsFragment.resultLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE")
                        return
                    }
                    championSkinsFragment.downloadSelectedSkin()
                    return
                } else {
                    return
                }
            }
            6 -> {
                val myBuildsAdapter = arg1 as MyBuildsAdapter
                val expanded = myBuildsAdapter.expanded
                val buildItem = arg2 as BuildItem
                // In expanded mode a click toggles the build's selection instead of navigating.
                if (expanded) {
                    val dbId = buildItem.entry.dbId
                    val selectedIds = myBuildsAdapter.selectedIds
                    if (selectedIds.contains(dbId)) {
                        selectedIds.remove(dbId)
                    } else {
                        selectedIds.add(dbId)
                    }
                    // The adapter is rebuilt so the changed selection is shown.
                    myBuildsAdapter.rebuildItems()
                    return
                }
                val entry = buildItem.entry
                val championToBuildDetailsAction = ChampionToBuildDetailsAction(entry)
                NavigationUtils.navigate(
                    android.support.v4.media.session.b_2.g(arg3 as MyBuildsFragment),
                    championToBuildDetailsAction
                )
            }
            7 -> {
                (arg1 as ChampionListAdapter).onChampionClick.combine((arg2 as ChampionDetailBinding2).imageView, (arg3 as ChampionItem).championInfo.id)
            }
            8 -> {
                val thisKey = (arg1 as TftItemInfo).key
                val otherKey = (arg2 as TftItemInfo).key
                // A click on the item's own entry does nothing.
                if (thisKey != otherKey) {
                    val tftItemInfoFragment = arg3 as TftItemInfoFragment
                    val position = tftItemInfoFragment.repository.positionOf(otherKey)
                    // A key with no position in the repository is ignored.
                    if (position != null) {
                        val encyclopedia = tftItemInfoFragment.G() as Encyclopedia
                        (encyclopedia as EncyclopediaFragment).openPage(position, EncyclopediaFragment.PageType.Tft, true)
                        return
                    }
                    return
                }
            }
            else -> {
                // The row is selected before the reload, so the list reflects the click while data
                // loads.
                val position = (arg2 as ButtonViewHolder).position()
                (arg1 as DravoNiaAdapter).selectPosition(position)
                val dravoNiaFragment = arg3 as DravoNiaFragment
                dravoNiaFragment.viewModel.load(dravoNiaFragment.championInfo, true, false)
            }
        }
    }
}
