/*
 * Wraps the esports_player_info_labelled_item layout: a LinearLayout root with a label TextView
 * and a text TextView. inflate builds the root and passes it to bind, which finds label, then
 * text, and either returns the binding or throws naming the first id not found. getRoot and
 * getView return the same root.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding of layout esports_player_info_labelled_item.xml, made as Android makes it. */
public final class EsportsPlayerInfoLabelledItemBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView text;

  /**
   * Private; instances come only from bind, so both text views are known to be present.
   */
  private EsportsPlayerInfoLabelledItemBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull TextView text) {
    this.rootView = rootView;
    this.label = label;
    this.text = text;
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
  public static EsportsPlayerInfoLabelledItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsPlayerInfoLabelledItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; the addView below is the single point
    // where it is attached.
    View root = inflater.inflate(R.layout.esports_player_info_labelled_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsPlayerInfoLabelledItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run label first, then text. If only text is missing, id is R.id.text when the
    // block is left, and the message names text.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException.
      return new EsportsPlayerInfoLabelledItemBinding((LinearLayout) rootView, label, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
