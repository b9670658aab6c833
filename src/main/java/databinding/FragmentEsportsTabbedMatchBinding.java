/*
 * Holds the views of a tabbed esports match page under a CoordinatorLayout root: app bar, toolbar,
 * tab layout, a ViewPager2 inside a pager container, an overlay container, score, date and header
 * texts, and two team slots. There are no lookups and no inflate, and the class does not implement
 * ViewBinding. Every field is therefore whatever the caller passed to the constructor, and getView
 * returns root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import view.ViewProvider;

/** View binding of the esports match page (EsportsTabbedMatchFragment looks its views up itself). */
public final class FragmentEsportsTabbedMatchBinding implements ViewProvider {
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final TabLayout tabLayout;
    public final Button matchInfoButton;
    /**
     * A nested binding kept as one field, so its views are reached through matchInfo rather than
     * through fields of this class.
     */
    public final MatchInfoBinding matchInfo;
    public final FrameLayout overlayContainer;
    public final TextView scoreText;
    public final TextView dateText;
    /**
     * gvTeam1 with idGlTeamAcronym1, and gvTeam2 with idGlTeamAcronym2, form two image-and-text
     * pairs, one per team slot.
     */
    public final ShapeableImageView gvTeam1;
    public final TextView idGlTeamAcronym1;
    public final ShapeableImageView gvTeam2;
    public final TextView idGlTeamAcronym2;
    public final TextView headerText;
    public final Toolbar toolbar;
    public final ViewPager2 viewPager;
    public final FrameLayout pagerContainer;
    /**
     * revealScoreText is a separate TextView from scoreText. This class stores both but sets no
     * text on either, leaving what each shows to the caller.
     */
    public final TextView revealScoreText;

    public FragmentEsportsTabbedMatchBinding(CoordinatorLayout root, AppBarLayout appBarLayout, TabLayout tabLayout,
            Button matchInfoButton, MatchInfoBinding matchInfo, FrameLayout overlayContainer, TextView scoreText,
            TextView dateText, ShapeableImageView gvTeam1, TextView idGlTeamAcronym1, ShapeableImageView gvTeam2,
            TextView idGlTeamAcronym2, TextView headerText, Toolbar toolbar, ViewPager2 viewPager,
            FrameLayout pagerContainer, TextView revealScoreText) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.matchInfoButton = matchInfoButton;
        this.matchInfo = matchInfo;
        this.overlayContainer = overlayContainer;
        this.scoreText = scoreText;
        this.dateText = dateText;
        this.gvTeam1 = gvTeam1;
        this.idGlTeamAcronym1 = idGlTeamAcronym1;
        this.gvTeam2 = gvTeam2;
        this.idGlTeamAcronym2 = idGlTeamAcronym2;
        this.headerText = headerText;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.pagerContainer = pagerContainer;
        this.revealScoreText = revealScoreText;
    }

    @Override
    public View getView() {
        return root;
    }
}
