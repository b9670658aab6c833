/*
 * Holds typed references to the team-builder screen's views, with a NestedScrollView root that
 * both getRoot and getView return. It has no inflate or bind, so whoever constructs it must supply
 * every view.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import org.apmem.tools.layouts.FlowLayout;
import androidx.viewbinding.ViewBinding;
import view.ViewProvider;

/** View binding for layout/fragment_tft_team_builder.xml, as Android generates it (the fragment looks its views up itself). */
public final class TftTeamBuilderBinding implements ViewBinding, ViewProvider {
    public final NestedScrollView rootView;
    public final FlowLayout champions;
    public final ImageButton clearSelectionButton;
    public final FlowLayout leftChampions;
    public final ImageButton openChampionPickerButton;
    public final ImageButton resetButton;
    /**
     * teamRecycler and traitsRecycler are FlowLayout containers despite their names. Only
     * suggestedComps and traitsPickerRecycler are RecyclerViews.
     */
    public final FlowLayout teamRecycler;
    public final TextView emptyText;
    public final FlowLayout traitsRecycler;
    public final View divider;
    public final ImageButton saveTeamBuildButton;
    public final RecyclerView suggestedComps;
    public final TextView errorText;
    public final ImageButton suggestedCompsInfoButton;
    public final ProgressBar suggestedCompsProgress;
    /**
     * A constraintlayout Group sets the visibility of all the views it references together.
     */
    public final Group traitSuggestionsGroup;
    public final TextView selectTraitsText;
    public final TextView selectTraitsHint;
    public final RecyclerView traitsPickerRecycler;
    public final ImageButton addTraitsButton;
    public final FlowLayout rightChampions;

    /**
     * All 21 arguments go to the same-named fields, unchecked and in this order. A caller that
     * swaps two views of the same type would still compile.
     */
    public TftTeamBuilderBinding(NestedScrollView rootView, FlowLayout champions, ImageButton clearSelectionButton, FlowLayout leftChampions, ImageButton openChampionPickerButton, ImageButton resetButton, FlowLayout teamRecycler, TextView emptyText, FlowLayout traitsRecycler, View divider, ImageButton saveTeamBuildButton, RecyclerView suggestedComps, TextView errorText, ImageButton suggestedCompsInfoButton, ProgressBar suggestedCompsProgress, Group traitSuggestionsGroup, TextView selectTraitsText, TextView selectTraitsHint, RecyclerView traitsPickerRecycler, ImageButton addTraitsButton, FlowLayout rightChampions) {
        this.rootView = rootView;
        this.champions = champions;
        this.clearSelectionButton = clearSelectionButton;
        this.leftChampions = leftChampions;
        this.openChampionPickerButton = openChampionPickerButton;
        this.resetButton = resetButton;
        this.teamRecycler = teamRecycler;
        this.emptyText = emptyText;
        this.traitsRecycler = traitsRecycler;
        this.divider = divider;
        this.saveTeamBuildButton = saveTeamBuildButton;
        this.suggestedComps = suggestedComps;
        this.errorText = errorText;
        this.suggestedCompsInfoButton = suggestedCompsInfoButton;
        this.suggestedCompsProgress = suggestedCompsProgress;
        this.traitSuggestionsGroup = traitSuggestionsGroup;
        this.selectTraitsText = selectTraitsText;
        this.selectTraitsHint = selectTraitsHint;
        this.traitsPickerRecycler = traitsPickerRecycler;
        this.addTraitsButton = addTraitsButton;
        this.rightChampions = rightChampions;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }
}
