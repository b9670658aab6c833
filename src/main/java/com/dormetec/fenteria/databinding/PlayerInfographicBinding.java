/*
 * Binds player_infographic, a LinearLayout whose tree holds two images, a guideline, thirteen
 * TextViews, four RecyclerViews, three LinearLayout sections, a TeamHistoryView and more. Unlike
 * the other bindings shown, it does not implement ViewProvider, and its constructor is private.
 * That makes bind the only way to get an instance and getRoot the only accessor for the root.
 * inflate builds the tree, and bind resolves all 24 children by id in one fixed order, throwing on
 * the first missing one.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.TeamHistoryView;

/** View binding of layout player_infographic.xml, made as Android makes it. */
public final class PlayerInfographicBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; this class has no getView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView splashImage;

  /**
   * A ConstraintLayout Guideline. bind requires it like any other child, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView teamText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final TextView winsLossesText;

  @NonNull
  public final TextView winRateText;

  @NonNull
  public final TextView averageKdaText;

  @NonNull
  public final TextView championCountText;

  @NonNull
  public final RecyclerView mostPlayedChampions;

  @NonNull
  public final TextView highestKdaChampionsTitle;

  @NonNull
  public final RecyclerView highestKdaChampions;

  @NonNull
  public final TextView highestWrChampionsTitle;

  @NonNull
  public final RecyclerView highestWrChampions;

  /**
   * The section container and the pentakillChampions list are separate fields, and both must exist
   * in the layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout pentakillSection;

  @NonNull
  public final RecyclerView pentakillChampions;

  @NonNull
  public final LinearLayout teamHistorySection;

  /**
   * Typed as TeamHistoryView; the view under this id must be that class, or bind throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final TeamHistoryView teamHistory;

  @NonNull
  public final LinearLayout yearlyStats;

  @NonNull
  public final TextView footerText;

  /**
   * Takes twenty-five views, root first, in the same order bind looks them up; it is private, so
   * only bind calls it.
   */
  private PlayerInfographicBinding(@NonNull LinearLayout rootView, @NonNull ImageView splashImage, @NonNull Guideline guideline, @NonNull ImageView profileImage, @NonNull TextView playerName, @NonNull TextView teamText, @NonNull TextView statusText, @NonNull TextView positionText, @NonNull TextView countText, @NonNull TextView roleText, @NonNull TextView winsLossesText, @NonNull TextView winRateText, @NonNull TextView averageKdaText, @NonNull TextView championCountText, @NonNull RecyclerView mostPlayedChampions, @NonNull TextView highestKdaChampionsTitle, @NonNull RecyclerView highestKdaChampions, @NonNull TextView highestWrChampionsTitle, @NonNull RecyclerView highestWrChampions, @NonNull LinearLayout pentakillSection, @NonNull RecyclerView pentakillChampions, @NonNull LinearLayout teamHistorySection, @NonNull TeamHistoryView teamHistory, @NonNull LinearLayout yearlyStats, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.splashImage = splashImage;
    this.guideline = guideline;
    this.profileImage = profileImage;
    this.playerName = playerName;
    this.teamText = teamText;
    this.statusText = statusText;
    this.positionText = positionText;
    this.countText = countText;
    this.roleText = roleText;
    this.winsLossesText = winsLossesText;
    this.winRateText = winRateText;
    this.averageKdaText = averageKdaText;
    this.championCountText = championCountText;
    this.mostPlayedChampions = mostPlayedChampions;
    this.highestKdaChampionsTitle = highestKdaChampionsTitle;
    this.highestKdaChampions = highestKdaChampions;
    this.highestWrChampionsTitle = highestWrChampionsTitle;
    this.highestWrChampions = highestWrChampions;
    this.pentakillSection = pentakillSection;
    this.pentakillChampions = pentakillChampions;
    this.teamHistorySection = teamHistorySection;
    this.teamHistory = teamHistory;
    this.yearlyStats = yearlyStats;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerInfographicBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's XML layout params are not applied and the
    // caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerInfographicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false. addView below attaches only on
    // request and throws NullPointerException if parent is null then.
    View root = inflater.inflate(R.layout.player_infographic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerInfographicBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so that, after any break, it names the view that was
    // not found.
    int id;
    // Lookups run in field order. For example, if splashImage through countText are found but
    // roleText is absent, the break comes at the ninth lookup and the message names roleText,
    // while the fifteen later views go unsearched.
    missingId: {
      id = R.id.splashImage;
      // findChildViewById searches the children of rootView and their descendants, so views nested
      // in inner layouts are found too; it does not match rootView itself.
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }
      id = R.id.guideline;
      // The generic lookup casts to the declared type at assignment, so a view of the wrong class
      // throws ClassCastException instead of taking the missing-id path.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }
      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }
      id = R.id.playerName;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }
      id = R.id.teamText;
      TextView teamText = ViewBindings.findChildViewById(rootView, id);
      if (teamText == null) {
        break missingId;
      }
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.positionText;
      TextView positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }
      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.roleText;
      TextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }
      id = R.id.winsLossesText;
      TextView winsLossesText = ViewBindings.findChildViewById(rootView, id);
      if (winsLossesText == null) {
        break missingId;
      }
      id = R.id.winRateText;
      TextView winRateText = ViewBindings.findChildViewById(rootView, id);
      if (winRateText == null) {
        break missingId;
      }
      id = R.id.averageKdaText;
      TextView averageKdaText = ViewBindings.findChildViewById(rootView, id);
      if (averageKdaText == null) {
        break missingId;
      }
      id = R.id.championCountText;
      TextView championCountText = ViewBindings.findChildViewById(rootView, id);
      if (championCountText == null) {
        break missingId;
      }
      id = R.id.mostPlayedChampions;
      // The four RecyclerViews are only located here; this binding sets no adapter or layout
      // manager on them.
      RecyclerView mostPlayedChampions = ViewBindings.findChildViewById(rootView, id);
      if (mostPlayedChampions == null) {
        break missingId;
      }
      id = R.id.highestKdaChampionsTitle;
      TextView highestKdaChampionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (highestKdaChampionsTitle == null) {
        break missingId;
      }
      id = R.id.highestKdaChampions;
      RecyclerView highestKdaChampions = ViewBindings.findChildViewById(rootView, id);
      if (highestKdaChampions == null) {
        break missingId;
      }
      id = R.id.highestWrChampionsTitle;
      TextView highestWrChampionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (highestWrChampionsTitle == null) {
        break missingId;
      }
      id = R.id.highestWrChampions;
      RecyclerView highestWrChampions = ViewBindings.findChildViewById(rootView, id);
      if (highestWrChampions == null) {
        break missingId;
      }
      id = R.id.pentakillSection;
      LinearLayout pentakillSection = ViewBindings.findChildViewById(rootView, id);
      if (pentakillSection == null) {
        break missingId;
      }
      id = R.id.pentakillChampions;
      RecyclerView pentakillChampions = ViewBindings.findChildViewById(rootView, id);
      if (pentakillChampions == null) {
        break missingId;
      }
      id = R.id.teamHistorySection;
      LinearLayout teamHistorySection = ViewBindings.findChildViewById(rootView, id);
      if (teamHistorySection == null) {
        break missingId;
      }
      id = R.id.teamHistory;
      TeamHistoryView teamHistory = ViewBindings.findChildViewById(rootView, id);
      if (teamHistory == null) {
        break missingId;
      }
      id = R.id.yearlyStats;
      LinearLayout yearlyStats = ViewBindings.findChildViewById(rootView, id);
      if (yearlyStats == null) {
        break missingId;
      }
      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // Reached only when all 24 lookups found a view. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new PlayerInfographicBinding((LinearLayout) rootView, splashImage, guideline, profileImage, playerName, teamText, statusText, positionText, countText, roleText, winsLossesText, winRateText, averageKdaText, championCountText, mostPlayedChampions, highestKdaChampionsTitle, highestKdaChampions, highestWrChampionsTitle, highestWrChampions, pentakillSection, pentakillChampions, teamHistorySection, teamHistory, yearlyStats, footerText);
    }
    // getResourceName gives the failed id in full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers cannot tell it apart by
    // type from other null failures.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
