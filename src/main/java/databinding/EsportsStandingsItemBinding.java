/*
 * Binds one row from R.layout.esports_standings_item: an icon ImageView and title, subtitle and
 * value TextViews under a LinearLayout root. Both inflate overloads finish in bind, which needs
 * all four children to exist and builds the object in one step. The public constructor lets
 * callers skip those checks and wrap views themselves.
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

/** View binding of layout esports_standings_item.xml, made as Android makes it. */
public final class EsportsStandingsItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  public EsportsStandingsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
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
  public static EsportsStandingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied, which matters if
    // this row is later added to a container by hand.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsStandingsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is split from inflation: inflate returns the row itself, and addView adds it to
    // parent only when attachToParent is true, which throws if parent is null.
    View root = inflater.inflate(R.layout.esports_standings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsStandingsItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is icon, title, subtitle, value. If two children are missing, for example
    // subtitle and value, the exception names subtitle_view because the block exits at the first
    // null.
    missingId: {
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new EsportsStandingsItemBinding((LinearLayout) rootView, iconView, titleView, subtitleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
