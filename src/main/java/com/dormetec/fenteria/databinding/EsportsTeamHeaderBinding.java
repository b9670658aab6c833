/*
 * Binds the esports team header layout: a Toolbar, the team image, and the team name and code
 * texts under a LinearLayout root. inflate creates the tree unattached, adds it to parent only
 * when asked, and passes it to bind. bind resolves the four children in order and stops at the
 * first missing ID. getView returns the same root as getRoot.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

/** View binding of layout esports_team_header.xml, made as Android makes it. */
public final class EsportsTeamHeaderBinding implements ViewBinding, ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView teamImage;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView teamCode;

  /**
   * The constructor does no lookups or checks of its own, so views passed here bypass the
   * missing-ID check in bind.
   */
  public EsportsTeamHeaderBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView teamImage, @NonNull TextView teamName, @NonNull TextView teamCode) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.teamImage = teamImage;
    this.teamName = teamName;
    this.teamCode = teamCode;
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
  public static EsportsTeamHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EsportsTeamHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params; adding to parent is done
    // separately just below.
    View root = inflater.inflate(R.layout.esports_team_header, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EsportsTeamHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves it naming the missing
    // view. If toolbar and team_image resolve but team_name does not, team_code is skipped and the
    // error names team_name.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.team_image;
      ImageView teamImage = ViewBindings.findChildViewById(rootView, id);
      if (teamImage == null) {
        break missingId;
      }

      id = R.id.team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.team_code;
      TextView teamCode = ViewBindings.findChildViewById(rootView, id);
      if (teamCode == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new EsportsTeamHeaderBinding((LinearLayout) rootView, toolbar, teamImage, teamName, teamCode);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
