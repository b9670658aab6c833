/*
 * Binds the recent-game stats item: a FrameLayout root holding text views for games count, win
 * rate, KDA, KDA ratio and kill participation, a role LinearLayout and a LoadingView. inflate
 * builds the tree and hands it to bind, which looks up the seven children by id in layout order
 * and throws with the first missing id's resource name. Callers reach the views through the public
 * final fields; getRoot and getView return the same root.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dormetec.fenteria.view.LoadingView;

/** View binding of layout player_profile_recent_game_stats_item.xml, made as Android makes it. */
public final class PlayerProfileRecentGameStatsItemBinding implements ViewBinding, ViewProvider {
  /**
   * Kept private; exposed as a FrameLayout by getRoot and as a plain View by getView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView gamesCountText;

  @NonNull
  public final TextView winRateText;

  @NonNull
  public final TextView kdaText;

  @NonNull
  public final TextView kdaRatioText;

  @NonNull
  public final TextView killParticipationText;

  @NonNull
  public final LinearLayout roleLayout;

  @NonNull
  public final LoadingView loadingView;

  public PlayerProfileRecentGameStatsItemBinding(@NonNull FrameLayout rootView, @NonNull TextView gamesCountText, @NonNull TextView winRateText, @NonNull TextView kdaText, @NonNull TextView kdaRatioText, @NonNull TextView killParticipationText, @NonNull LinearLayout roleLayout, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.gamesCountText = gamesCountText;
    this.winRateText = winRateText;
    this.kdaText = kdaText;
    this.kdaRatioText = kdaRatioText;
    this.killParticipationText = killParticipationText;
    this.roleLayout = roleLayout;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static PlayerProfileRecentGameStatsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerProfileRecentGameStatsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; addView below attaches it, so
    // bind gets the FrameLayout itself. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.player_profile_recent_game_stats_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerProfileRecentGameStatsItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first null lookup with id still set to that view, e.g. a
    // layout without kda_ratio_text leaves id at R.id.kda_ratio_text after gamesCountText,
    // winRateText and kdaText were found.
    missingId: {
      id = R.id.games_count_text;
      TextView gamesCountText = ViewBindings.findChildViewById(rootView, id);
      if (gamesCountText == null) {
        break missingId;
      }

      id = R.id.win_rate_text;
      TextView winRateText = ViewBindings.findChildViewById(rootView, id);
      if (winRateText == null) {
        break missingId;
      }

      id = R.id.kda_text;
      TextView kdaText = ViewBindings.findChildViewById(rootView, id);
      if (kdaText == null) {
        break missingId;
      }

      id = R.id.kda_ratio_text;
      TextView kdaRatioText = ViewBindings.findChildViewById(rootView, id);
      if (kdaRatioText == null) {
        break missingId;
      }

      id = R.id.kill_participation_text;
      TextView killParticipationText = ViewBindings.findChildViewById(rootView, id);
      if (killParticipationText == null) {
        break missingId;
      }

      id = R.id.role_layout;
      LinearLayout roleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roleLayout == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires the root to be a
      // FrameLayout.
      return new PlayerProfileRecentGameStatsItemBinding((FrameLayout) rootView, gamesCountText, winRateText, kdaText, kdaRatioText, killParticipationText, roleLayout, loadingView);
    }
    // Only the break path gets here; getResourceName turns the int id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
