/*
 * Binds player_profile_challenge_token_item: a FrameLayout root with three challenge icons, level
 * and score TextViews, an action Button and a LoadingView. Both inflate overloads lead to bind,
 * which fetches the seven children by id in field order. bind either returns the binding or throws
 * NullPointerException naming the first one missing. getRoot and getView return the same
 * FrameLayout, and every view field is final and public.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.dormetec.fenteria.view.LoadingView;

/** View binding of layout player_profile_challenge_token_item.xml, made as Android makes it. */
public final class PlayerProfileChallengeTokenItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three icons are separate fields with separate ids, so each must exist in the layout; none
   * is optional.
   */
  @NonNull
  public final ImageView challengeIcon1;

  @NonNull
  public final ImageView challengeIcon2;

  @NonNull
  public final ImageView challengeIcon3;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView scoreText;

  /**
   * Typed Button, so bind throws ClassCastException if the action_button view is some other class.
   */
  @NonNull
  public final Button actionButton;

  /**
   * The LoadingView is bound like the other children and gets the same cast check.
   */
  @NonNull
  public final LoadingView loadingView;

  public PlayerProfileChallengeTokenItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView challengeIcon1, @NonNull ImageView challengeIcon2, @NonNull ImageView challengeIcon3, @NonNull TextView levelText, @NonNull TextView scoreText, @NonNull Button actionButton, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.challengeIcon1 = challengeIcon1;
    this.challengeIcon2 = challengeIcon2;
    this.challengeIcon3 = challengeIcon3;
    this.levelText = levelText;
    this.scoreText = scoreText;
    this.actionButton = actionButton;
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
  public static PlayerProfileChallengeTokenItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and nothing is attached, so the
    // caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerProfileChallengeTokenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_profile_challenge_token_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerProfileChallengeTokenItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, and the first failure ends the block. For example, with
    // the three icons and level_text present but score_text missing, the message names score_text,
    // and action_button and loading_view are not searched.
    int id;
    missingId: {
      id = R.id.challenge_icon1;
      ImageView challengeIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (challengeIcon1 == null) {
        break missingId;
      }

      id = R.id.challenge_icon2;
      ImageView challengeIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (challengeIcon2 == null) {
        break missingId;
      }

      id = R.id.challenge_icon3;
      ImageView challengeIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (challengeIcon3 == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // All seven children were found. The root cast requires a FrameLayout, or it throws
      // ClassCastException.
      return new PlayerProfileChallengeTokenItemBinding((FrameLayout) rootView, challengeIcon1, challengeIcon2, challengeIcon3, levelText, scoreText, actionButton, loadingView);
    }
    // The resource name is fetched only on failure, and it is the name of the last id assigned
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
