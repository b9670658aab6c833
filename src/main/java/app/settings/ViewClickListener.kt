/*
 * Handles clicks for several screens. Each branch casts its arguments, checks the state of the
 * owning fragment or adapter, and then opens a viewer, starts a download, toggles a selection,
 * navigates, or reloads data. Types 5, 6 and 8 choose between outcomes based on permission,
 * adapter or item state.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import builds.BuildItem
import app.champion.ui.ChampionToBuildDetailsAction
import app.champion.SkinAdapter
import navigation.NavigationUtils
import app.ui.binding.ChampionDetailBinding2
import app.ui4.ChampionItem
import com.dormetec.fenteria.champion_builds.fragments.MyBuildAdapter
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment
import com.dormetec.fenteria.view.ChampionListAdapter
import app.dravonia.ui.ButtonViewHolder
import app.dravonia.ui.DravoNiaAdapter
import com.dormetec.fenteria.one_tricks.DravoNiaFragment
import app.ui3.DensityUtils
import com.dormetec.fenteria.library.champions.ChampionInfo
import com.dormetec.fenteria.mainactivity.MainActivity
import com.dormetec.fenteria.skins.ChampionSkinsFragment
import com.dormetec.fenteria.encyclopedia.EncyclopediaFragment
import com.dormetec.fenteria.encyclopedia.TftItemInfoFragment
import com.dormetec.fenteria.library.tft.TftItemInfo

/**
 * One click listener serves many targets. type picks the branch, and arg1 to arg3 must have the
 * types that branch casts to, or the click throws ClassCastException. Built: types 4 and 5 (skins),
 * 6 (a My guides row), 7 (a champion list row), 8 (the TFT item page's recipe tree), any other type
 * (the one-trick players' load-more button); types 0-3 are ViewClickListenerOtherCases (TFT build
 * details, image and video viewers, immersive item view of other versions).
 */
class ViewClickListener(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            4 -> {
                val championSkinsFragment = arg1 as ChampionSkinsFragment
                // Skipped when the fragment is detached, since requireContext and
                // parentFragmentManager would throw.
                if (championSkinsFragment.isAdded) DensityUtils.openIntent(
                    championSkinsFragment.requireContext(),
                    championSkinsFragment.parentFragmentManager,
                    Intent("android.intent.action.VIEW").apply {
                        // The read-grant flag lets the app that handles the view intent open the
                        // content URI in arg2; arg3 is its MIME type.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                        setDataAndType(arg2 as Uri, arg3 as String)
                    })
            }
            5 -> {
                val championSkinsFragment = arg1 as ChampionSkinsFragment
                if (championSkinsFragment.isAdded) {
                    // Stored before the permission check, so the chosen skin is already set
                    // whether the download starts now or after the permission request.
                    championSkinsFragment.selectedSkin = arg2 as ChampionInfo.Skin
                    // Below Android 13, writing to shared storage needs WRITE_EXTERNAL_STORAGE.
                    // Any result other than 0 (PERMISSION_GRANTED) requests that permission
                    // instead of downloading.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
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
                val myBuildsAdapter = arg1 as MyBuildAdapter
                val expanded = myBuildsAdapter.expanded
                val buildItem = arg2 as BuildItem
                // In selection mode, a tap toggles the build's dbId in selectedIds and rebuilds
                // the list; otherwise the tap opens the build details.
                if (expanded) {
                    val dbId = buildItem.entry.dbId
                    val selectedIds = myBuildsAdapter.selectedIds
                    // Acts as a toggle: an id that is already selected is removed, and any other
                    // id is added.
                    if (selectedIds.contains(dbId)) {
                        selectedIds.remove(dbId)
                    } else {
                        selectedIds.add(dbId)
                    }
                    myBuildsAdapter.rebuildItems()
                    return
                }
                val entry = buildItem.entry
                val championToBuildDetailsAction = ChampionToBuildDetailsAction(entry)
                NavigationUtils.navigate(
                    NavigationUtils.findNavController(arg3 as MyBuildsFragment),
                    championToBuildDetailsAction
                )
            }
            // Hands the row's icon view and the champion's id to the adapter's onItemClick.
            7 -> {
                (arg1 as ChampionListAdapter).onItemClick.combine((arg2 as ChampionDetailBinding2).iconImage, (arg3 as ChampionItem).championInfo.id)
            }
            8 -> {
                val thisKey = (arg1 as TftItemInfo).key
                val otherKey = (arg2 as TftItemInfo).key
                // Tapping an entry with the same key as the current item does nothing; otherwise
                // the key is mapped to a page position.
                if (thisKey != otherKey) {
                    val tftItemInfoFragment = arg3 as TftItemInfoFragment
                    val position = tftItemInfoFragment.repository.getIdByKey(otherKey)
                    // An unknown key, which gives a null position, leaves the page unchanged.
                    if (position != null) {
                        (tftItemInfoFragment.requireParentFragment() as EncyclopediaFragment).openPage(position, EncyclopediaFragment.PageType.Tft, true)
                        return
                    }
                    return
                }
            }
            else -> {
                // Marks the tapped button as selected in the adapter before reloading the view
                // model for the fragment's champion.
                val position = (arg2 as ButtonViewHolder).position()
                (arg1 as DravoNiaAdapter).selectPosition(position)
                val dravoNiaFragment = arg3 as DravoNiaFragment
                dravoNiaFragment.viewModel.load(dravoNiaFragment.championInfo, true, false)
            }
        }
    }
}
