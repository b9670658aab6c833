/*
 * Wraps the esports_player_info_subtitle_item layout, whose root is a single TextView with no
 * children to look up. inflate produces the view, and bind only casts it. getRoot and getView both
 * return that TextView.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout esports_player_info_subtitle_item.xml, made as Android makes it. */
public final class EsportsPlayerInfoSubtitleItemBinding implements ViewBinding, ViewProvider {
  /**
   * Here the root is the whole content: callers set text on getRoot directly.
   */
  @NonNull
  private final TextView rootView;

  private EsportsPlayerInfoSubtitleItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @NonNull
  public static EsportsPlayerInfoSubtitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerInfoSubtitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.esports_player_info_subtitle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerInfoSubtitleItemBinding bind(@NonNull View rootView) {
    // No id lookup takes place, so the missing-view exception can never arise. The only failure is
    // ClassCastException, when the root is not a TextView.
    return new EsportsPlayerInfoSubtitleItemBinding((TextView) rootView);
  }
}
