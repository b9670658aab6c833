/*
 * Binds one roster row: a LinearLayout root with a photo ImageView and name and role TextViews.
 * The inflate overloads produce the view and pass it to bind, which checks each child in photo,
 * name, role order. The public constructor also lets callers build an instance from views they
 * already hold. getRoot and getView return the same root.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout roster_item.xml, made as Android makes it. */
public final class RosterItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView role;

  public RosterItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView photo, @NonNull TextView name, @NonNull TextView role) {
    this.rootView = rootView;
    this.photo = photo;
    this.name = name;
    this.role = role;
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
  public static RosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RosterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added, so the value handed to bind is the row root
    // rather than parent.
    View root = inflater.inflate(R.layout.roster_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RosterItemBinding bind(@NonNull View rootView) {
    // The lookups stop at the first miss, and id still holds that view's ID. For example, a row
    // with photo and name but no role reports R.id.role's name.
    int id;
    missingId: {
      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a LinearLayout.
      return new RosterItemBinding((LinearLayout) rootView, photo, name, role);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
