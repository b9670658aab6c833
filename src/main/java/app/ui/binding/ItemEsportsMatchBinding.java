/*
 * Wraps an item_esports_match tree. inflate creates it and passes it to bind, which finds the two
 * team logos and two team names in a fixed order. bind either builds the binding or throws an
 * exception naming the first absent id. The LinearLayout root comes back through both getRoot and
 * getView.
 */
package app.ui.binding;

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

/** View binding of layout item_esports_match.xml, made as Android makes it. */
public final class ItemEsportsMatchBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView team1Logo;

  @NonNull
  public final TextView team1Name;

  @NonNull
  public final TextView team2Name;

  @NonNull
  public final ImageView team2Logo;

  /**
   * Private, so only bind creates instances, and it does so only after all four lookups returned
   * views.
   */
  private ItemEsportsMatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView team1Logo, @NonNull TextView team1Name, @NonNull TextView team2Name, @NonNull ImageView team2Logo) {
    this.rootView = rootView;
    this.team1Logo = team1Logo;
    this.team1Name = team1Name;
    this.team2Name = team2Name;
    this.team2Logo = team2Logo;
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
  public static ItemEsportsMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is never left to the inflater. With attachToParent true a separate addView runs,
   * which throws NullPointerException for a null parent.
   */
  @NonNull
  public static ItemEsportsMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_esports_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEsportsMatchBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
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

      // For example, with both team 1 views present but no team2_name, the block breaks here and
      // the message ends in id/team2_name; team2_logo is never searched.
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemEsportsMatchBinding((LinearLayout) rootView, team1Logo, team1Name, team2Name, team2Logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
