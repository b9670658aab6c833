/*
 * Binds the roster section title row: a LinearLayout root with one TextView whose ID is text1.
 * inflate creates the row detached, adds it to parent when attachToParent is set, and delegates to
 * bind. bind finds text1 among the root's descendants or throws with its resource name. getView
 * and getRoot return the same view.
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

/** View binding of layout esports_team_section_title_roster.xml, made as Android makes it. */
public final class EsportsTeamSectionTitleRosterBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text1;

  /**
   * Stores root and text1 as passed; nothing confirms text1 sits inside rootView.
   */
  public EsportsTeamSectionTitleRosterBinding(@NonNull LinearLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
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
  public static EsportsTeamSectionTitleRosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsTeamSectionTitleRosterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, so the returned root is detached unless the next step
    // adds it.
    View root = inflater.inflate(R.layout.esports_team_section_title_roster, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsTeamSectionTitleRosterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup skips rootView itself and searches only its children, so text1 must be a
      // descendant.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new EsportsTeamSectionTitleRosterBinding((LinearLayout) rootView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
