/*
 * Binds one challenge list row: a MaterialCardView root with a background view, a
 * ShapeableImageView, a CircularProgressIndicator, title and subtitle texts, an icon and a value
 * text. inflate builds the row and passes it to bind, which resolves the seven children in
 * declaration order and returns a binding only when all of them exist; otherwise it throws naming
 * the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** View binding of layout list_item_challenge.xml, made as Android makes it. */
public final class ListItemChallengeBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Plain View, so any view type with id background satisfies bind.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final CircularProgressIndicator indicator;

  @NonNull
  public final TextView title;

  /**
   * Required like the rest, so a layout without subtitle makes bind throw.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView valueText;

  /**
   * A public constructor with no checks; bind is the route that guarantees every field is
   * non-null.
   */
  public ListItemChallengeBinding(@NonNull MaterialCardView rootView, @NonNull View background, @NonNull ShapeableImageView image, @NonNull CircularProgressIndicator indicator, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView icon, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.indicator = indicator;
    this.title = title;
    this.subtitle = subtitle;
    this.icon = icon;
    this.valueText = valueText;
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

  @NonNull
  public static ListItemChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with null and false, so the row comes back detached and
    // carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and calling addView only when asked means a true attachToParent needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChallengeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircularProgressIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a MaterialCardView.
      return new ListItemChallengeBinding((MaterialCardView) rootView, background, image, indicator, title, subtitle, icon, valueText);
    }
    // For example, with subtitle missing, id holds R.id.subtitle after four successful lookups,
    // and the message ends with its package:id/subtitle name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
