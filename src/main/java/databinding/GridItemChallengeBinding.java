/*
 * Binds one challenge grid cell: a MaterialCardView root holding a background view, a
 * ShapeableImageView, a CircularProgressIndicator, title and value texts, an icon, a LinearLayout
 * named layout, and a level icon and level text. inflate builds the view and passes it to bind,
 * which resolves all nine children in field order and returns the binding only if every one
 * exists.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** View binding of layout grid_item_challenge.xml, made as Android makes it. */
public final class GridItemChallengeBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as plain View, so bind accepts any view type that carries the background id.
   */
  @NonNull
  public final View background;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final CircularProgressIndicator indicator;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView levelIcon;

  @NonNull
  public final TextView levelText;

  public GridItemChallengeBinding(@NonNull MaterialCardView rootView, @NonNull View background, @NonNull ShapeableImageView image, @NonNull CircularProgressIndicator indicator, @NonNull TextView title, @NonNull ImageView icon, @NonNull TextView valueText, @NonNull LinearLayout layout, @NonNull ImageView levelIcon, @NonNull TextView levelText) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.indicator = indicator;
    this.title = title;
    this.icon = icon;
    this.valueText = valueText;
    this.layout = layout;
    this.levelIcon = levelIcon;
    this.levelText = levelText;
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
  public static GridItemChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_width and layout_height on the card's XML root are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the parent shape the layout params while
    // only attachToParent decides attachment; true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.grid_item_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemChallengeBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups in fixed order, each overwriting id first, so whichever fails first leaves its
    // id for the message.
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

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.level_icon;
      ImageView levelIcon = ViewBindings.findChildViewById(rootView, id);
      if (levelIcon == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is anything other than a MaterialCardView.
      return new GridItemChallengeBinding((MaterialCardView) rootView, background, image, indicator, title, icon, valueText, layout, levelIcon, levelText);
    }
    // For example, if value_text is missing after the first five lookups pass, id equals
    // R.id.value_text and the message ends in its package:id/value_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
