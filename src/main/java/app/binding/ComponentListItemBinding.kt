/*
 * Holds the inflated views of the challenge info dialog so that callers reach each one as a field
 * instead of looking it up, with a ScrollView as the root handed out through ViewProvider. The
 * trailing getters are a second set of names over fields already stored, so the dialog code and
 * its state observer can share one binding while each uses its own names.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.dormetec.fenteria.view.LoadingView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import view.ViewProvider

/**
 * View binding of layout challenge_info_dialog.xml (the challenge info dialog). Its state observer
 * names the leaderboard views otherwise: loadingView (contribution), messageView
 * (leaderboardContainer), contentView (statsContainer), titleView (rewardsContainer) and
 * detailsView (progressContainer); those names stand here too.
 */
class ComponentListItemBinding(
    val root: ScrollView,
    val description: TextView,
    val parentIcon: ImageView,
    val parentName: TextView,
    val icon: ShapeableImageView,
    val name: TextView,
    val points: TextView,
    val subtitle: TextView,
    val rankIcon: ImageView,
    val rankName: TextView,
    val level: TextView,
    val levelBackground: View,
    val progressContainer: MaterialCardView,
    val contribution: LoadingView,
    val leaderboardContainer: TextView,
    val rewardsList: LinearLayout,
    val rewardsDivider: TextView,
    val progressIndicator: LinearProgressIndicator,
    val progressText: TextView,
    val statsContainer: ProgressBar,
    val rewardsContainer: TextView,
    val rewardCard: MaterialCardView,
    val rewardTitle: TextView,
    val rewardDescription: TextView,
    val infoButton: MaterialCardView,
    val closeButton: MaterialCardView,
) : ViewProvider {
    /**
     * Returns the scroll view, so whoever adds this binding's view gets the whole scrolling dialog
     * content.
     */
    override fun getView(): View = root

    /**
     * Each alias is a getter over the stored field, not a second reference, so both names always
     * read the same view.
     */
    val loadingView: LoadingView get() = contribution
    val messageView: TextView get() = leaderboardContainer
    /**
     * The alias keeps the field's own type: contentView is a ProgressBar and titleView a TextView,
     * whatever the names suggest.
     */
    val contentView: ProgressBar get() = statsContainer
    val titleView: TextView get() = rewardsContainer
    val detailsView: MaterialCardView get() = progressContainer
}
