/*
 * Binds the game_reference layout: a LinearLayout root with an ImageView, two TextViews and a
 * Button. The constructor is private, so instances come only from bind, called directly or through
 * inflate, which guarantees that all four fields were found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout game_reference.xml, made as Android makes it. */
public final class GameReferenceBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView championIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView text;

  @NonNull
  public final Button button;

  /**
   * Private so that no instance can exist with a missing view; bind is its only caller.
   */
  private GameReferenceBinding(@NonNull LinearLayout rootView, @NonNull ImageView championIcon, @NonNull TextView title, @NonNull TextView text, @NonNull Button button) {
    this.rootView = rootView;
    this.championIcon = championIcon;
    this.title = title;
    this.text = text;
    this.button = button;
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
  public static GameReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form returns a view attached nowhere, so the caller must add getRoot to
    // a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameReferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameReferenceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as champion_icon, title, text, button; the first one missing ends the block and
    // is the only one reported, even when later ones are also absent.
    missingId: {
      id = R.id.champion_icon;
      ImageView championIcon = ViewBindings.findChildViewById(rootView, id);
      if (championIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new GameReferenceBinding((LinearLayout) rootView, championIcon, title, text, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
