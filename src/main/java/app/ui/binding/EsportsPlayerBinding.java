/*
 * Binds the esports player screen. A coordinator root holds a collapsing app bar with the player's
 * two images, name, subtitle, role and team entry, plus an info button, a toolbar, a title view, a
 * swipe-refresh layout, a recycler and a loading view. Both inflate overloads end in bind, which
 * looks up all seventeen children by id and returns a binding only when every one is found. The
 * constructor is private, so bind is the only way to get an instance; getRoot and getView return
 * the same coordinator.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import view.ViewProvider;

/** View binding of layout esports_player.xml, made as Android makes it. */
public final class EsportsPlayerBinding implements ViewBinding, ViewProvider {
  /**
   * Kept private; callers read it through getRoot or getView.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Both image and avatar are required ImageViews, and bind fails if either id is absent.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView summonerName;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView role;

  @NonNull
  public final LinearLayout teamButton;

  @NonNull
  public final ProgressBar teamProgress;

  @NonNull
  public final TextView teamName;

  /**
   * Held as a plain View, so only View-level methods are available on it without a cast.
   */
  @NonNull
  public final View teamDivider;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LoadingView loading;

  /**
   * Private, so every instance comes from bind, which has already confirmed that each argument is
   * non-null.
   */
  private EsportsPlayerBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView image, @NonNull ImageView avatar, @NonNull TextView summonerName, @NonNull TextView subtitle, @NonNull TextView role, @NonNull LinearLayout teamButton, @NonNull ProgressBar teamProgress, @NonNull TextView teamName, @NonNull View teamDivider, @NonNull Button infoButton, @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull SwipeRefreshLayout swipe, @NonNull RecyclerView recycler, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.image = image;
    this.avatar = avatar;
    this.summonerName = summonerName;
    this.subtitle = subtitle;
    this.role = role;
    this.teamButton = teamButton;
    this.teamProgress = teamProgress;
    this.teamName = teamName;
    this.teamDivider = teamDivider;
    this.infoButton = infoButton;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.swipe = swipe;
    this.recycler = recycler;
    this.loading = loading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the coordinator's own layout_* attributes are
   * not turned into layout params.
   */
  @NonNull
  public static EsportsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but attach false, the inflater still reads the root's layout_*
    // attributes into params for that parent. Attaching, when asked for, happens explicitly
    // afterwards, and then parent must not be null.
    View root = inflater.inflate(R.layout.esports_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view tree inflated elsewhere, but the root must be a CoordinatorLayout
   * holding all seventeen ids or this throws.
   */
  @NonNull
  public static EsportsPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from app_bar to loading, and id is reassigned before each one, so
    // a break leaves id on the first absent view. If both avatar and toolbar were missing, the
    // message would name avatar. findChildViewById searches the root's children and their
    // descendants, not the root itself.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.summoner_name;
      TextView summonerName = ViewBindings.findChildViewById(rootView, id);
      if (summonerName == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.team_button;
      LinearLayout teamButton = ViewBindings.findChildViewById(rootView, id);
      if (teamButton == null) {
        break missingId;
      }

      id = R.id.team_progress;
      ProgressBar teamProgress = ViewBindings.findChildViewById(rootView, id);
      if (teamProgress == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.team_divider;
      View teamDivider = ViewBindings.findChildViewById(rootView, id);
      if (teamDivider == null) {
        break missingId;
      }

      id = R.id.info_button;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout. A different root type throws
      // ClassCastException instead of the missing-id error.
      return new EsportsPlayerBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, image, avatar, summonerName, subtitle, role, teamButton, teamProgress, teamName, teamDivider, infoButton, toolbar, titleView, swipe, recycler, loading);
    }
    // Reached only through a break. getResourceName yields a package:type/entry name, so the
    // NullPointerException message identifies exactly which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
