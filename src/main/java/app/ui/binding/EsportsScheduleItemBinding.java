/*
 * Binds one schedule match card: league icon and name, then each team's logo and name with a score
 * between them, all inside a MaterialCardView. Both inflate overloads end in bind, which looks up
 * the seven children by id in field order. It either builds the binding or throws a
 * NullPointerException naming the first missing id. getRoot and getView return the same card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.google.android.material.card.MaterialCardView;
import view.ViewProvider;

/** View binding of layout esports_schedule_item.xml, made as Android makes it. */
public final class EsportsScheduleItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView leagueIcon;

  @NonNull
  public final TextView leagueName;

  /**
   * The team 1 and team 2 fields mirror each other, and score sits between them in both the field
   * list and the lookup order.
   */
  @NonNull
  public final ImageView team1Logo;

  @NonNull
  public final TextView team1Name;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView team2Name;

  @NonNull
  public final ImageView team2Logo;

  /**
   * Takes the views as given; only bind checks that none is null before calling it.
   */
  public EsportsScheduleItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView leagueIcon, @NonNull TextView leagueName, @NonNull ImageView team1Logo, @NonNull TextView team1Name, @NonNull TextView score, @NonNull TextView team2Name, @NonNull ImageView team2Logo) {
    this.rootView = rootView;
    this.leagueIcon = leagueIcon;
    this.leagueName = leagueName;
    this.team1Logo = team1Logo;
    this.team1Name = team1Name;
    this.score = score;
    this.team2Name = team2Name;
    this.team2Logo = team2Logo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the card's own layout_* attributes are not applied as layout
   * params.
   */
  @NonNull
  public static EsportsScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsScheduleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the card's layout_* attributes as params. The addView
    // below attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.esports_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsScheduleItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the first absent view. With
    // team1_name and score both missing, the error names team1_name.
    missingId: {
      id = R.id.league_icon;
      ImageView leagueIcon = ViewBindings.findChildViewById(rootView, id);
      if (leagueIcon == null) {
        break missingId;
      }

      id = R.id.league_name;
      TextView leagueName = ViewBindings.findChildViewById(rootView, id);
      if (leagueName == null) {
        break missingId;
      }

      id = R.id.team1_logo;
      ImageView team1Logo = ViewBindings.findChildViewById(rootView, id);
      if (team1Logo == null) {
        break missingId;
      }

      id = R.id.team1_name;
      TextView team1Name = ViewBindings.findChildViewById(rootView, id);
      if (team1Name == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.team2_name;
      TextView team2Name = ViewBindings.findChildViewById(rootView, id);
      if (team2Name == null) {
        break missingId;
      }

      id = R.id.team2_logo;
      ImageView team2Logo = ViewBindings.findChildViewById(rootView, id);
      if (team2Logo == null) {
        break missingId;
      }

      return new EsportsScheduleItemBinding((MaterialCardView) rootView, leagueIcon, leagueName, team1Logo, team1Name, score, team2Name, team2Logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
