/*
 * Binds one entry from R.layout.esports_team_item, exposing the logo ImageView and the name and
 * acronym TextViews of a LinearLayout root. inflate delegates to bind, which resolves logo_view,
 * name_view and acronym_view in that order and throws on the first one missing. The public
 * constructor bypasses that search.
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

/** View binding of layout esports_team_item.xml, made as Android makes it. */
public final class EsportsTeamItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView acronymView;

  public EsportsTeamItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoView, @NonNull TextView nameView, @NonNull TextView acronymView) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.nameView = nameView;
    this.acronymView = acronymView;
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
  public static EsportsTeamItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the row comes back detached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsTeamItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.esports_team_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsTeamItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break it still holds the id that failed. The
    // return inside the block is the only way out without throwing.
    missingId: {
      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.acronym_view;
      TextView acronymView = ViewBindings.findChildViewById(rootView, id);
      if (acronymView == null) {
        break missingId;
      }

      return new EsportsTeamItemBinding((LinearLayout) rootView, logoView, nameView, acronymView);
    }
    // getResourceName gives the qualified name of the id, so the message shows which of the three
    // ids the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
