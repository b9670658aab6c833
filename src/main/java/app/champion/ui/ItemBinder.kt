/*
 * Fills one list row's view binding from its item, with kind choosing the row type: 0 a guide
 * digest, 1 a matchup, 2 a saved build, and any other kind doing nothing. Each call gets the item
 * as dest and the binding as source. The target and extra supply the fragment or adapter a kind
 * needs for strings, formatters, repositories and selection state. Kinds 1 and 2 also attach
 * listeners, which open a matchup dialog or change the adapter's selection and rebuild its items.
 */
package app.champion.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.dormetec.fenteria.R
import com.dormetec.fenteria.build.buildTypeIconRes
import com.dormetec.fenteria.champion_builds.fragments.GuidesAdapter
import com.dormetec.fenteria.champion_builds.fragments.GuidesFragment
import com.dormetec.fenteria.champion_builds.fragments.MatchupItem
import com.dormetec.fenteria.champion_builds.fragments.MatchupsFragment
import com.dormetec.fenteria.matchups.Matchup
import com.dormetec.fenteria.scrape.build.RoleUtils
import com.dormetec.fenteria.view.ReactiveImageView
import app.ui.binding.BuildRowBinding
import app.ui.binding.GuideDigestItemBinding
import app.ui.binding.MatchupRowBinding
import reporting.ErrorReporter
import java.util.ArrayList
import java.util.Date
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import builds.BuildItem
import app.settings.ViewClickListener
import app.image.loadLoadable
import app.ui3.DensityUtils.dpToPx
import com.dormetec.fenteria.champion_builds.fragments.MatchupAdapter
import com.dormetec.fenteria.champion_builds.fragments.MatchupDetailFragment
import com.dormetec.fenteria.champion_builds.fragments.MyBuildAdapter
import com.dormetec.fenteria.champion_builds.fragments.MyBuildsFragment

class ItemBinder(
        private val target: Any?,
        private val kind: Int,
        private val extra: Any?,
) : (Any?, Any?, Any?) -> Unit {

    override operator fun invoke(dest: Any?, source: Any?, overlay: Any?): Unit {
        when (kind) {
            0 -> {
                val item = dest as GuideItem
                val binding = source as GuideDigestItemBinding
                val digest = item.guideDigest
                binding.titleText.text = digest.title
                val adapter = extra as GuidesAdapter
                // A null lastUpdated becomes Date(0), the epoch, so the subtitle is still
                // formatted; the string takes the author and the formatted date as its two
                // arguments.
                binding.subtitleText.text = (target as GuidesFragment).getString(R.string.szGuideByXOnDateY, digest.author, adapter.dateFormat.format(Date(digest.lastUpdated?.toLong() ?: 0L)))
                val upvotes = digest.likes ?: 0
                val downvotes = digest.dislikes ?: 0
                // Negative counts are clamped to zero only for the shown numbers; the rating bar
                // below uses the raw values.
                val l = if (upvotes < 0) 0L else upvotes.toLong()
                val d = if (downvotes < 0) 0L else downvotes.toLong()
                binding.likesText.text = adapter.numberFormat.format(l)
                binding.dislikesText.text = adapter.numberFormat.format(d)
                binding.ratingBar.max = 100
                binding.content.tag = digest
                // A row with no votes shows a full bar; otherwise the bar shows the percentage of
                // likes, e.g. 30 likes and 10 dislikes give 30 / 40.0 * 100 = 75, where the + 0.0
                // keeps the division from truncating to 0.
                val total = upvotes + downvotes
                if (total == 0) {
                    binding.ratingBar.progress = 100
                } else {
                    binding.ratingBar.progress = (upvotes / (total + 0.0) * 100.0).toInt()
                }
                val guideType = digest.type
                // Only type 1 gets a source label; null or any other type clears the text, so a
                // recycled row keeps no old label.
                if (guideType != null && guideType == 1) {
                    binding.typeText.setText(R.string.guide_source_mobafire)
                } else {
                    binding.typeText.text = ""
                }
                val role = digest.role
                // Role -1 shows a help icon and a null role falls back to role id 0; bounds are
                // set by hand because setCompoundDrawablesRelative draws a drawable at the bounds
                // it already has.
                if (role == -1) {
                    val icon = ContextCompat.getDrawable(adapter.context, R.drawable.ic_help_outline_white_16dp)
                    icon?.setBounds(0, 0, dpToPx(16f).toInt(), dpToPx(16f).toInt())
                    binding.roleText.setCompoundDrawablesRelative(icon, null, null, null)
                } else {
                    val roleId = role ?: 0
                    val r = RoleUtils.roleFromId(roleId)
                    val icon = ContextCompat.getDrawable(adapter.context, r.drawableRes)
                    icon?.setBounds(0, 0, dpToPx(16f).toInt(), dpToPx(16f).toInt())
                    binding.roleText.setCompoundDrawablesRelative(icon, null, null, null)
                }
                // For role -1 this still passes -1 to getRoleNameRes, since only null is mapped to
                // 0.
                val roleId = role ?: 0
                binding.roleText.setText(RoleUtils.getRoleNameRes(roleId))
            }
            1 -> {
                val item = dest as MatchupItem
                val binding = source as MatchupRowBinding
                val fragment = target as MatchupsFragment
                // The lookup may give null; the icon is loaded with that value anyway, the miss is
                // recorded, and the name text is left as it was.
                val info = fragment.championRepository.getChampionById(item.matchup.championId)
                binding.championIcon.loadLoadable(info)
                if (info == null) {
                    ErrorReporter.getInstance().recordException(Exception("Could not find champion " + item.matchup.championId))
                } else {
                    binding.championName.text = info.name
                }
                val adapter = extra as MatchupAdapter
                val rating = item.matchup.averageRating
                val text = Matchup.formatRating(adapter.context, rating)
                // The asterisk marks a matchup with a custom tip and is appended to the builder
                // that formatRating returns.
                if (item.matchup.hasCustomTip) {
                    text.append("*")
                }
                binding.ratingText.text = text
                // The tip count picks the plural form and is passed again as the format argument.
                binding.tipCountText.text = adapter.context.resources.getQuantityString(R.plurals.szTips, item.matchup.tips.size, item.matchup.tips.size)
                // A tap opens the matchup's detail dialog (ClickDispatcher kind 17).
                binding.card.setOnClickListener {
                    // The dialog receives the fragment's champion id and the matchup as a
                    // parcelable, and is added by tag with no container; commitAllowingStateLoss
                    // lets the commit run even after the state has been saved.
                    val dialog = MatchupDetailFragment().apply {
                        arguments = Bundle().apply {
                            putInt("arg_champion_id", fragment.championInfo.id)
                            putParcelable("arg_matchup", item.matchup)
                        }
                    }
                    fragment.parentFragmentManager.beginTransaction().add(dialog, "match_up_info_dialog").commitAllowingStateLoss()
                }
            }
            2 -> {
                val item = dest as BuildItem
                val binding = source as BuildRowBinding
                val build = item.entry.bc
                binding.nameText.text = build.name
                val adapter = target as MyBuildAdapter
                // Unselected cards get a zero stroke width, so a recycled card drops the 1dp
                // accent stroke of a selected one.
                if (item.isSelected) {
                    binding.card.setStrokeColor(ContextCompat.getColor(adapter.context, R.color.lightAccent))
                    binding.card.setStrokeWidth(dpToPx(1f).toInt())
                } else {
                    binding.card.setStrokeWidth(dpToPx(0f).toInt())
                }
                // A null buildType, or a type with no icon, hides the icon view.
                val icon = build.buildType?.buildTypeIconRes()
                if (icon != null) {
                    binding.buildTypeIcon.visibility = View.VISIBLE
                    binding.buildTypeIcon.setImageResource(icon)
                } else {
                    binding.buildTypeIcon.visibility = View.GONE
                }
                if (build.isFavourite) {
                    binding.favouriteIcon.visibility = View.VISIBLE
                } else {
                    binding.favouriteIcon.visibility = View.GONE
                }
                // The seven slots are filled in order from finalItems; getOrElse gives -1 past the
                // list's end, so with 4 items slots 5 to 7 show the empty icon, and ids -1 and 0
                // both count as empty.
                val slots = arrayListOf<ReactiveImageView>(
                    binding.item1, binding.item2, binding.item3,
                    binding.item4, binding.item5, binding.item6, binding.item7,
                )
                val items = build.finalItems
                val advancedFragment = extra as MyBuildsFragment
                for ((i, view) in slots.withIndex()) {
                    val itemId = items.getOrElse(i) { -1 }
                    if (itemId == -1 || itemId == 0) {
                        view.setImageResource(R.drawable.ic_empty_item)
                    } else {
                        view.loadLoadable(advancedFragment.itemLibrary.getItem(itemId))
                    }
                }

                binding.root.setOnClickListener(ViewClickListener(adapter, item, advancedFragment, 6))
                // A long press toggles the build's selection and starts selecting (BuildLongClickListener's
                // mode 0, BuildLongClickListenerOtherCases, without its action mode, which this version of
                // the tab does not have).
                binding.root.setOnLongClickListener {
                    // Selection is kept as database ids in adapter.selectedIds; expanded is set
                    // before rebuildItems redraws the list, and returning true consumes the press
                    // so the click listener does not also fire.
                    val entryId = item.entry.dbId
                    if (adapter.selectedIds.contains(entryId)) adapter.selectedIds.remove(entryId) else adapter.selectedIds.add(entryId)
                    adapter.expanded = true
                    adapter.rebuildItems()
                    true
                }
            }
        }
    }
}
