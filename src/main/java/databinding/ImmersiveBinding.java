/*
 * Holds the immersive activity's views in public final fields: a FrameLayout root with navigation
 * controls, a champion image, six item slots and two summoner slots, two ItemBuildContainers,
 * scroll views, perks and skill-sequence views, a list of other builds, search views and an
 * overlay. There is no inflate or bind, so the caller finds each view and passes all twenty-five
 * of them plus the root to the constructor, which stores them as given.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.view.ChampionImageView;
import com.dormetec.fenteria.view.ItemBuildContainer;
import com.dormetec.fenteria.view.PerksView;
import com.dormetec.fenteria.view.ShowMoreView;
import com.dormetec.fenteria.view.SkillSequenceView;
import com.dormetec.fenteria.view.SquareImageView;
import com.dormetec.fenteria.view.ViewOverlayCompat;
import view.ViewProvider;

/** View binding of layout activity_immersive.xml (ImmersiveActivity binds it itself), made as Android makes it. */
public final class ImmersiveBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnNavigation;

  @NonNull
  public final LinearLayout navigationContainer;

  @NonNull
  public final ChampionImageView championImage;

  /**
   * item1 to item6 are six separate fields, not an array, so code that walks the slots in order
   * must name each one.
   */
  @NonNull
  public final SquareImageView item1;

  @NonNull
  public final SquareImageView item2;

  @NonNull
  public final SquareImageView item3;

  @NonNull
  public final SquareImageView item4;

  @NonNull
  public final SquareImageView item5;

  @NonNull
  public final SquareImageView item6;

  @NonNull
  public final FrameLayout zoomUi;

  @NonNull
  public final ItemBuildContainer buildContainer;

  /**
   * A ConstraintLayout Group; setting its visibility applies to every view it references,
   * overriding their own visibility settings.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final ScrollView sideScrollView;

  @NonNull
  public final PerksView perksView;

  @NonNull
  public final RecyclerView rvOtherBuilds;

  /**
   * mainScrollView is a LinearLayout, not a ScrollView; the two ScrollViews are contentScrollView
   * and sideScrollView.
   */
  @NonNull
  public final LinearLayout mainScrollView;

  @NonNull
  public final SearchView svSearch;

  /**
   * etSearchBuilds is a ShowMoreView; the SearchView is svSearch.
   */
  @NonNull
  public final ShowMoreView etSearchBuilds;

  @NonNull
  public final SkillSequenceView skillSequenceView;

  @NonNull
  public final ItemBuildContainer secondBuildContainer;

  @NonNull
  public final SquareImageView summoner1;

  @NonNull
  public final SquareImageView summoner2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewOverlayCompat overlay;

  /**
   * Arguments map to fields by position, so swapping two of the same type, such as item3 and item4
   * or summoner1 and summoner2, still compiles but misplaces views; no null checks run here.
   */
  public ImmersiveBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnNavigation, @NonNull LinearLayout navigationContainer, @NonNull ChampionImageView championImage, @NonNull SquareImageView item1, @NonNull SquareImageView item2, @NonNull SquareImageView item3, @NonNull SquareImageView item4, @NonNull SquareImageView item5, @NonNull SquareImageView item6, @NonNull FrameLayout zoomUi, @NonNull ItemBuildContainer buildContainer, @NonNull Group group, @NonNull ScrollView contentScrollView, @NonNull ScrollView sideScrollView, @NonNull PerksView perksView, @NonNull RecyclerView rvOtherBuilds, @NonNull LinearLayout mainScrollView, @NonNull SearchView svSearch, @NonNull ShowMoreView etSearchBuilds, @NonNull SkillSequenceView skillSequenceView, @NonNull ItemBuildContainer secondBuildContainer, @NonNull SquareImageView summoner1, @NonNull SquareImageView summoner2, @NonNull TextView textView, @NonNull ViewOverlayCompat overlay) {
    this.rootView = rootView;
    this.btnNavigation = btnNavigation;
    this.navigationContainer = navigationContainer;
    this.championImage = championImage;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.zoomUi = zoomUi;
    this.buildContainer = buildContainer;
    this.group = group;
    this.contentScrollView = contentScrollView;
    this.sideScrollView = sideScrollView;
    this.perksView = perksView;
    this.rvOtherBuilds = rvOtherBuilds;
    this.mainScrollView = mainScrollView;
    this.svSearch = svSearch;
    this.etSearchBuilds = etSearchBuilds;
    this.skillSequenceView = skillSequenceView;
    this.secondBuildContainer = secondBuildContainer;
    this.summoner1 = summoner1;
    this.summoner2 = summoner2;
    this.textView = textView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    // Same root as getRoot, typed as View for ViewProvider callers.
    return rootView;
  }
}
