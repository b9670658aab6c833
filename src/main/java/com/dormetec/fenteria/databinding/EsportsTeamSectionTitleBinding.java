/*
 * Binds a section title row made of a LinearLayout root and one TextView named text. inflate
 * builds the row, optionally attaches it to parent, and calls bind. bind throws a
 * NullPointerException naming the ID if the text view is absent. getRoot and getView return the
 * same root.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;
import view.ViewProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout esports_team_section_title.xml, made as Android makes it. */
public final class EsportsTeamSectionTitleBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  /**
   * Does not look anything up; views handed in directly skip the check that bind performs.
   */
  public EsportsTeamSectionTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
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
  public static EsportsTeamSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsTeamSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only; the view is attached by hand afterwards.
    View root = inflater.inflate(R.layout.esports_team_section_title, parent, false);
    // A null parent with attachToParent true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsTeamSectionTitleBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, breaking out means R.id.text was not found beneath the root.
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new EsportsTeamSectionTitleBinding((LinearLayout) rootView, text);
    }
    // Converts the failing id into its resource name so the exception identifies the view by name,
    // not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
