/*
 * Gives typed access to one challenge threshold row, made of an image and two text views. inflate
 * always ends in bind, which looks the three children up in a fixed order and throws on the first
 * one missing. A binding built by bind therefore never holds a null child. State is limited to
 * four final references, and getRoot and getView expose the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout item_challenge_threshold.xml, made as Android makes it. */
public final class ChallengeThresholdBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView thresholdTextView;

  public ChallengeThresholdBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView levelTextView, @NonNull TextView thresholdTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.levelTextView = levelTextView;
    this.thresholdTextView = thresholdTextView;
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
  public static ChallengeThresholdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeThresholdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row's own root instead of parent. When attachToParent is
    // true, the manual addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_challenge_threshold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeThresholdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error with id still holding
    // the missing view's resource. getResourceName then turns that id into a readable
    // package:type/name string for the message.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.level_text_view;
      TextView levelTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.threshold_text_view;
      TextView thresholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thresholdTextView == null) {
        break missingId;
      }

      // Reaching this line means all three lookups found views; the cast still requires the root
      // to be a LinearLayout.
      return new ChallengeThresholdBinding((LinearLayout) rootView, imageView, levelTextView, thresholdTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
