/*
 * Wraps a ConstraintLayout root and keeps some of its child views in final fields, several of them
 * under two names. The constructor maps its named arguments onto generic fields such as titleView
 * or firstRecycler, and maps the same objects again onto fields named for infographic sections.
 * Both names lead to one view, so a change made through one alias shows through the other. For
 * example, an adapter set on highestKdaList is the adapter of firstRecycler. getView() returns
 * only the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class ChampionDetailBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final TextView titleView;
    public final Guideline guideline;
    public final TextView subtitleView;
    public final RecyclerView firstRecycler;
    public final TextView statusText;
    public final RecyclerView secondRecycler;
    public final RecyclerView thirdRecycler;
    public final LinearLayout headerLayout;
    public final TextView footerText;
    public final ImageView iconView;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    // The player infographic's names for its sections (PlayerInfographicStateObserver).
    public final TextView highestKdaHeader;
    public final RecyclerView highestKdaList;
    public final TextView highestWrHeader;
    public final RecyclerView highestWrList;
    public final LinearLayout pentaKillSection;
    public final TextView pentaKillHeader;
    public final RecyclerView pentaKillList;
    public final LinearLayout queueRowsLayout;
    public final LinearLayout queueSection;
    public final View divider;

    public ChampionDetailBinding(
        @NonNull ConstraintLayout root,
        @NonNull TextView enemyPrefix,
        @NonNull TextView enemyName,
        @NonNull TextView youPrefix,
        @NonNull TextView youName,
        @NonNull TextView championName,
        @NonNull LinearLayout categoryHeaderLayout,
        @NonNull Guideline dividerGuideline,
        @NonNull TextView matchupLabel,
        @NonNull RecyclerView matchupList,
        @NonNull TextView abilitiesHeader,
        @NonNull RecyclerView abilitiesList,
        @NonNull RecyclerView articleLinks,
        @NonNull TextView valueSubheader,
        @NonNull TextView articleLinksHeader,
        @NonNull RecyclerView valueList,
        @NonNull LinearLayout recommendationBottom,
        @NonNull TextView disclaimer,
        @NonNull ImageView myChampionIcon,
        @NonNull TextView myChampionName,
        @NonNull TextView suggestedLabel,
        @NonNull ImageView enemyChampionIcon,
        @NonNull LinearLayout recommendationLayout,
        @NonNull LinearLayout matchupLayout,
        @NonNull TextView description,
        @NonNull TextView descriptionPlaceholder,
        @NonNull TextView patchStatus,
        @NonNull View divider,
        @NonNull TextView laneSubheader,
        @NonNull TextView suggestedChampionName
    ) {
        this.root = root;
        // The generic fields do not follow the argument order: titleView is the champion-name text
        // and footerText is the "you" name text.
        this.titleView = championName;
        this.guideline = dividerGuideline;
        this.subtitleView = matchupLabel;
        this.firstRecycler = matchupList;
        this.statusText = abilitiesHeader;
        this.secondRecycler = abilitiesList;
        this.thirdRecycler = valueList;
        this.headerLayout = recommendationBottom;
        this.footerText = youName;
        this.iconView = myChampionIcon;
        this.leftLayout = recommendationLayout;
        this.rightLayout = matchupLayout;
        // divider is held as a plain View, so callers who need a subtype must cast it.
        this.divider = divider;
        // From here on, each section-named field points to a view already stored above:
        // highestKdaHeader is subtitleView, highestKdaList is firstRecycler, highestWrHeader is
        // statusText and highestWrList is secondRecycler.
        this.highestKdaHeader = matchupLabel;
        this.highestKdaList = matchupList;
        this.highestWrHeader = abilitiesHeader;
        this.highestWrList = abilitiesList;
        // pentaKillSection is headerLayout and pentaKillList is thirdRecycler, while
        // pentaKillHeader gets the disclaimer text, the one view in this group with no generic
        // alias.
        this.pentaKillSection = recommendationBottom;
        this.pentaKillHeader = disclaimer;
        this.pentaKillList = valueList;
        // queueRowsLayout and queueSection are the same objects as leftLayout and rightLayout, so
        // changing visibility or children through either name changes the recommendation and
        // matchup layouts.
        this.queueRowsLayout = recommendationLayout;
        this.queueSection = matchupLayout;
    }

    @Override public final View getView() {
        return root;
    }

}
