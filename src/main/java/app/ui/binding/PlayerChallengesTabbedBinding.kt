package app.ui.binding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.dormetec.fenteria.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import view.ViewProvider

/**
 * View binding of layout player_challenges_tabbed.xml (the player's challenges: a collapsing
 * header with the total rank and points over the category tabs). The header's result handlers
 * name the same views under the names of another layout version (appBarLayout, tierIcon,
 * pointsContainer, pointsText, summaryText, tabLayout, viewPager): those names stand here too.
 */
class PlayerChallengesTabbedBinding(
    val root: CoordinatorLayout,
    val appbar: AppBarLayout,
    val challengeLevelLabel: TextView,
    val challengeProfileTitle: TextView,
    val challengeButton: Button,
    val challengeProgressLabel: TextView,
    val challengesNav: ConstraintLayout,
    val challengeLevelIcon: ImageView,
    val contentFramelayout: FrameLayout,
    val libraryTabs: TabLayout,
    val libraryToolbar: Toolbar,
    val libraryViewpager: ViewPager2,
) : ViewProvider {
    override fun getView(): View = root

    val appBarLayout: AppBarLayout get() = appbar
    val tierIcon: ImageView get() = challengeLevelIcon
    val pointsContainer: ConstraintLayout get() = challengesNav
    val pointsText: TextView get() = challengeProgressLabel
    val nextThresholdText: TextView get() = root.findViewById(R.id.next_threshold_text)
    val summaryText: TextView get() = challengeLevelLabel
    val tabLayout: TabLayout get() = libraryTabs
    val viewPager: ViewPager2 get() = libraryViewpager
}

/** The header handlers' name for the same binding. */
typealias FragmentPlayerChallengesTabbedBinding = PlayerChallengesTabbedBinding
