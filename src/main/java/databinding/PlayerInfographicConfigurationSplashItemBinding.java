/*
 * Inflates or binds a card item whose only bound child is an ImageView. Both inflate overloads end
 * in bind, which looks the image up and throws a named NullPointerException if it is absent.
 * Otherwise bind builds the instance through the private constructor, and getRoot gives back the
 * MaterialCardView root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of layout player_infographic_configuration_splash_item.xml, made as Android makes it. */
public final class PlayerInfographicConfigurationSplashItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  private PlayerInfographicConfigurationSplashItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerInfographicConfigurationSplashItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerInfographicConfigurationSplashItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_infographic_configuration_splash_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerInfographicConfigurationSplashItemBinding bind(@NonNull View rootView) {
    // id is assigned before the lookup so the thrown message can name it; with a single view, the
    // break path always reports R.id.imageView.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a MaterialCardView.
      return new PlayerInfographicConfigurationSplashItemBinding((MaterialCardView) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
