/*
 * Wraps the esports_player_infographic_most_played_champion_item layout: a LinearLayout root with
 * rank, champion icon, champion name, kda, win rate and games played. Unlike the other bindings in
 * this package, it implements only ViewBinding, not ViewProvider, so it has getRoot but no
 * getView. inflate produces and optionally attaches the root, then bind finds the six children in
 * order and either returns the binding or throws for the first missing id. Instances are made only
 * through bind.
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

/** View binding of layout esports_player_infographic_most_played_champion_item.xml, made as Android makes it. */
public final class EsportsPlayerInfographicMostPlayedChampionItemBinding implements ViewBinding {
  /**
   * Returned by getRoot, the only accessor for the row's root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rank;

  @NonNull
  public final ImageView championIcon;

  @NonNull
  public final TextView championName;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView winRate;

  @NonNull
  public final TextView gamesPlayed;

  /**
   * Private; bind is the sole caller, after all six views have been found.
   */
  private EsportsPlayerInfographicMostPlayedChampionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView rank, @NonNull ImageView championIcon, @NonNull TextView championName, @NonNull TextView kda, @NonNull TextView winRate, @NonNull TextView gamesPlayed) {
    this.rootView = rootView;
    this.rank = rank;
    this.championIcon = championIcon;
    this.championName = championName;
    this.kda = kda;
    this.winRate = winRate;
    this.gamesPlayed = gamesPlayed;
  }

  /**
   * The only root accessor, since this class does not implement ViewProvider.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EsportsPlayerInfographicMostPlayedChampionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerInfographicMostPlayedChampionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only gives the root its layout params; attaching happens in the step
    // below when requested.
    View root = inflater.inflate(R.layout.esports_player_infographic_most_played_champion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerInfographicMostPlayedChampionItemBinding bind(@NonNull View rootView) {
    int id;
    // Looks up rank, championIcon, championName, kda, winRate, gamesPlayed in that order. If
    // championIcon is absent, the block exits with id equal to R.id.championIcon, and the later
    // ids are never tried.
    missingId: {
      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }
      id = R.id.championIcon;
      ImageView championIcon = ViewBindings.findChildViewById(rootView, id);
      if (championIcon == null) {
        break missingId;
      }
      id = R.id.championName;
      TextView championName = ViewBindings.findChildViewById(rootView, id);
      if (championName == null) {
        break missingId;
      }
      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }
      id = R.id.winRate;
      TextView winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }
      id = R.id.gamesPlayed;
      TextView gamesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (gamesPlayed == null) {
        break missingId;
      }
      // Requires a LinearLayout root; anything else throws ClassCastException.
      return new EsportsPlayerInfographicMostPlayedChampionItemBinding((LinearLayout) rootView, rank, championIcon, championName, kda, winRate, gamesPlayed);
    }
    // Reached only through a break; it names the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
