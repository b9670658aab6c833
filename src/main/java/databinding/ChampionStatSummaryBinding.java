/*
 * Wraps the LinearLayout inflated from R.layout.champion_stat_summary together with its icon,
 * name, games, kda and winrate children, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads end in bind, which resolves every child and builds the object
 * through the private constructor. bind also accepts a view that was inflated elsewhere. getRoot,
 * for ViewBinding, and getView, for ViewProvider, return the same root object.
 */
package databinding;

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

/** View binding of layout champion_stat_summary.xml, made as Android makes it. */
public final class ChampionStatSummaryBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView championIcon;

  @NonNull
  public final TextView championName;

  @NonNull
  public final TextView games;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView winrate;

  private ChampionStatSummaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView championIcon, @NonNull TextView championName, @NonNull TextView games, @NonNull TextView kda, @NonNull TextView winrate) {
    this.rootView = rootView;
    this.championIcon = championIcon;
    this.championName = championName;
    this.games = games;
    this.kda = kda;
    this.winrate = winrate;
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
  public static ChampionStatSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChampionStatSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters and
    // attaching happens separately below. If attachToParent is true and parent is null, the
    // addView call throws.
    View root = inflater.inflate(R.layout.champion_stat_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChampionStatSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves id
    // naming the first child not found, in the order icon, name, games, kda, winrate.
    missingId: {
      id = R.id.champion_icon;
      ImageView championIcon = ViewBindings.findChildViewById(rootView, id);
      if (championIcon == null) {
        break missingId;
      }

      id = R.id.champion_name;
      TextView championName = ViewBindings.findChildViewById(rootView, id);
      if (championName == null) {
        break missingId;
      }

      id = R.id.games;
      TextView games = ViewBindings.findChildViewById(rootView, id);
      if (games == null) {
        break missingId;
      }

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other view type throws
      // ClassCastException here.
      return new ChampionStatSummaryBinding((LinearLayout) rootView, championIcon, championName, games, kda, winrate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
