/*
 * Binds one row of the pentakill infographic: a champion icon, the champion name and an occurrence
 * count inside a ConstraintLayout. It implements only ViewBinding, so the row is reached through
 * getRoot, and there is no parent-less inflate overload. inflate always ends in bind, which throws
 * an error naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.dormetec.fenteria.view.ChampionImageView;

/** View binding of layout esports_player_infographic_pentakill_champion_item.xml, made as Android makes it. */
public final class EsportsPlayerInfographicPentakillChampionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChampionImageView icon;

  @NonNull
  public final TextView championNameTv;

  @NonNull
  public final TextView occurrencesTv;

  /**
   * Public, so a binding can also be built from views found elsewhere. Only bind checks beforehand
   * that each view is non-null.
   */
  public EsportsPlayerInfographicPentakillChampionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChampionImageView icon, @NonNull TextView championNameTv, @NonNull TextView occurrencesTv) {
    this.rootView = rootView;
    this.icon = icon;
    this.championNameTv = championNameTv;
    this.occurrencesTv = occurrencesTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EsportsPlayerInfographicPentakillChampionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The row is attached to it just when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.esports_player_infographic_pentakill_champion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerInfographicPentakillChampionItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup in the order icon, championNameTv, occurrencesTv, so after a
    // break it names the first missing view. With only occurrencesTv absent, the message names
    // occurrencesTv.
    missingId: {
      id = R.id.icon;
      ChampionImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.championNameTv;
      TextView championNameTv = ViewBindings.findChildViewById(rootView, id);
      if (championNameTv == null) {
        break missingId;
      }
      id = R.id.occurrencesTv;
      TextView occurrencesTv = ViewBindings.findChildViewById(rootView, id);
      if (occurrencesTv == null) {
        break missingId;
      }
      return new EsportsPlayerInfographicPentakillChampionItemBinding((ConstraintLayout) rootView, icon, championNameTv, occurrencesTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
