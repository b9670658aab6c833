/*
 * Wraps the esports_player_info_title_item layout: a LinearLayout root with a player image, title,
 * player name, role, team image and team name. Instances come only through bind, via a private
 * constructor. bind finds the six children in a fixed order and either builds the binding or
 * throws for the first one absent. inflate inflates and optionally attaches the root before
 * calling bind. getRoot and getView return the same LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout esports_player_info_title_item.xml, made as Android makes it. */
public final class EsportsPlayerInfoTitleItemBinding implements ViewBinding, ViewProvider {
  /**
   * Private; callers reach it through getRoot or getView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playerImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView playerName;

  @NonNull
  public final TextView role;

  @NonNull
  public final ImageView teamImage;

  @NonNull
  public final TextView teamName;

  /**
   * Private, so every instance has passed bind's six lookups.
   */
  private EsportsPlayerInfoTitleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView playerImage, @NonNull TextView title, @NonNull TextView playerName, @NonNull TextView role, @NonNull ImageView teamImage, @NonNull TextView teamName) {
    this.rootView = rootView;
    this.playerImage = playerImage;
    this.title = title;
    this.playerName = playerName;
    this.role = role;
    this.teamImage = teamImage;
    this.teamName = teamName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static EsportsPlayerInfoTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerInfoTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params. The optional addView below does the
    // attaching, so the root is added at most once.
    View root = inflater.inflate(R.layout.esports_player_info_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerInfoTitleItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is player_image, title, player_name, role, team_image, team_name. The first
    // null breaks out with id still set to that entry. For example, if role and team_name are both
    // missing, only role is reported.
    missingId: {
      id = R.id.player_image;
      ImageView playerImage = ViewBindings.findChildViewById(rootView, id);
      if (playerImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.team_image;
      ImageView teamImage = ViewBindings.findChildViewById(rootView, id);
      if (teamImage == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      // A root other than LinearLayout makes this cast throw ClassCastException.
      return new EsportsPlayerInfoTitleItemBinding((LinearLayout) rootView, playerImage, title, playerName, role, teamImage, teamName);
    }
    // Turns the failing id into its full resource name for the message. The id comes from R, so it
    // resolves.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
