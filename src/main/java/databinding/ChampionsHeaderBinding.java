/*
 * Gives typed access to the title text and button inside the LinearLayout of
 * R.layout.champions_header. Both inflate overloads end in bind, which looks up title first and
 * button second and only then calls the private constructor. A constructed object therefore always
 * holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout champions_header.xml, made as Android makes it. */
public final class ChampionsHeaderBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button button;

  private ChampionsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull Button button) {
    this.rootView = rootView;
    this.title = title;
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
  public static ChampionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChampionsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it shape root's layout parameters. Attachment
    // happens only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.champions_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChampionsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ChampionsHeaderBinding((LinearLayout) rootView, title, button);
    }
    // Reached only through a break from the block above. getResourceName turns the id of the
    // missing child into its qualified resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
