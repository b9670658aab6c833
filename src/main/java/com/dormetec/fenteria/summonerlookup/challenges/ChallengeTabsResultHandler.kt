/*
 * Applies two kinds of results to the tabbed challenges screen. Kind 0 takes the challenge pages
 * and fills the header with the tier icon, the total points and the next points threshold; it
 * builds the tab pager only when no adapter exists yet. Any other kind takes the chosen group-by
 * menu item, sets it on the view model and saves it in preferences.
 */
package com.dormetec.fenteria.summonerlookup.challenges

import android.os.Bundle
import android.view.View
import app.functions.OneArgFunction
import app.settings.AppPreferences
import app.ui.binding.FragmentPlayerChallengesTabbedBinding
import app.ui3.DensityUtils
import menu.MenuItemInfo
import app.ui4.NavItem
import app.ui4.TabPagerAdapter
import coil.load
import com.dormetec.fenteria.R
import com.dormetec.fenteria.library.challenges.ChallengeLevel
import download.ApiClient
import tabs.PagerTabsMediator
import com.dormetec.fenteria.util.ext.attachToLifecycle

class ChallengeTabsResultHandler(val fragment: PlayerChallengesTabbedFragment, val kind: Int) : OneArgFunction {
    override fun apply2(result: Any?): Any {
        when (kind) {
            0 -> {
                val pages = result as List<PlayerChallengesViewModel.ChallengePage>?
                if (pages != null && fragment.isAdded) {
                    val context = fragment.requireContext()
                    val binding = fragment.requireBinding() as FragmentPlayerChallengesTabbedBinding
                    val playerChallengeData = fragment.args.challengePlayerData
                    val headerListener = ChallengeHeaderListener(binding)

                    // Checking for a missing adapter adds the header listener only before the
                    // pager is first built, so later page results do not add the listener again.
                    if (binding.viewPager.adapter == null) binding.appBarLayout.addOnOffsetChangedListener(headerListener)

                    val tierIconUrl =
                        ApiClient.getChallengeIconUrl(0L, playerChallengeData.totalPoints.level ?: ChallengeLevel.Iron)
                    binding.tierIcon.load(tierIconUrl)

                    // The stat with challenge id 0 backs the click on the points area. When that
                    // stat is absent, the listener is cleared so that no listener from an earlier
                    // result stays attached.
                    val overallStat = fragment.args.challengePlayerData.challenges.firstOrNull {
                        it.challengeId == 0L
                    }
                    if (overallStat != null) {
                        binding.pointsContainer.setOnClickListener(ChallengeClickListener(fragment, 3, overallStat))
                    } else {
                        binding.pointsContainer.setOnClickListener(null)
                    }
                    binding.pointsText.setText(playerChallengeData.totalPoints.current.toString())


                    // next threshold above the current points
                    val overallValues = fragment.challengeLibrary.getChallengeById(0)
                    // Finds the first stage, in stored order, whose threshold is strictly above
                    // the current points. With 1200 points and stages 1000, 1500 and 2000, the
                    // text reads " / 1500". When no stage is higher, the text is hidden.
                    val nextThreshold = overallValues?.stages?.firstOrNull {
                        it.threshold > playerChallengeData.totalPoints.current
                    }

                    if (nextThreshold == null) {
                        binding.nextThresholdText.setVisibility(View.GONE)
                    } else {
                        binding.nextThresholdText.setVisibility(View.VISIBLE)
                        binding.nextThresholdText.setText(" / ${nextThreshold.threshold}")
                    }


                    // Keeps up to 99 pages alive on each side of the current one, so category tabs
                    // are kept in memory when the user switches between them.
                    binding.viewPager.offscreenPageLimit = 99

                    // The tabs are built only once. Later page results change only the header
                    // above.
                    if (binding.viewPager.adapter == null) {
                        val adapter = TabPagerAdapter(
                            context, fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle
                        )

                        for (item in pages) {
                            val categoryFragment = PlayerChallengeCategoryFragment()
                            val args = Bundle()
                            // Each tab receives its category id under ARG_CATEGORY_ID, and the
                            // NavItem carries that same bundle.
                            args.putLong("ARG_CATEGORY_ID", item.categoryId)
                            categoryFragment.arguments = args
                            adapter.items.add(NavItem(PlayerChallengeCategoryFragment::class.java,
                                categoryFragment.arguments,
                                item.categoryName,
                                item.iconRes))
                        }
                        binding.viewPager.adapter = adapter
                        fragment.bindViewPager2(binding.viewPager)
                        PagerTabsMediator(
                            binding.tabLayout,
                            binding.viewPager,
                            adapter
                        ).attachToLifecycle(fragment.viewLifecycleOwner)
                    }
                }
            }
            else -> {
                val menuItem = result as MenuItemInfo
                // Any menu id other than the five group options throws, so a new option on the
                // filter sheet also needs a case here.
                val groupBy = when (menuItem.id) {
                    R.id.group_category -> PlayerChallengesViewModel.GroupBy.Group
                    R.id.group_rarity -> PlayerChallengesViewModel.GroupBy.Rarity
                    R.id.group_tier -> PlayerChallengesViewModel.GroupBy.Tier
                    R.id.group_time_obtained -> PlayerChallengesViewModel.GroupBy.TimeEarned
                    R.id.group_leaderboard -> PlayerChallengesViewModel.GroupBy.Leaderboard
                    else -> throw IllegalStateException("Unknown group option ${menuItem.id}")
                }

                fragment.viewModel.groupBy = groupBy

                val moshi = DensityUtils.getMoshi()
                val adapter = moshi.adapter(PlayerChallengesViewModel.GroupBy::class.java)
                // Stores the Moshi JSON form of the choice under KEY_CHALLENGE_GROUP_BY. The apply
                // call writes it to disk in the background.
                AppPreferences.preferences.edit().putString("KEY_CHALLENGE_GROUP_BY", adapter.toJson(groupBy)).apply()
            }
        }
        return Unit
    }
}
