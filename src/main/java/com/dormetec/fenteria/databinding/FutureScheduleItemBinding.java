/*
 * Binds a future schedule row holding a league name, a start time, and a logo and name for each of
 * two teams, under a LinearLayout root. The single inflate overload creates the row, optionally
 * attaches it to parent, and passes it to bind. bind resolves the six children in order and
 * throws, naming the first one missing. Because the constructor is private, bind is the only way
 * to get an instance.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dormetec.fenteria.R;

/** View binding of layout future_schedule_item.xml, made as Android makes it. */
public final class FutureScheduleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leagueName;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final ImageView team1Logo;

  @NonNull
  public final TextView team1Name;

  @NonNull
  public final ImageView team2Logo;

  @NonNull
  public final TextView team2Name;

  /**
   * Private, so every binding passes through the lookups in bind.
   */
  private FutureScheduleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView leagueName,
      @NonNull TextView startTimeText, @NonNull ImageView team1Logo, @NonNull TextView team1Name,
      @NonNull ImageView team2Logo, @NonNull TextView team2Name) {
    this.rootView = rootView;
    this.leagueName = leagueName;
    this.startTimeText = startTimeText;
    this.team1Logo = team1Logo;
    this.team1Name = team1Name;
    this.team2Logo = team2Logo;
    this.team2Name = team2Name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the sibling bindings, there is no one-argument overload; parent and attachToParent must
   * always be given.
   */
  @NonNull
  public static FutureScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params while the view stays detached until the check below.
    View root = inflater.inflate(R.layout.future_schedule_item, parent, false);
    // A null parent with attachToParent true throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FutureScheduleItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so a break carries the missing one to the throw. If
    // team1_logo and team1_name resolve but team2_logo does not, team2_name is skipped and the
    // message names team2_logo.
    missingId: {
      id = R.id.league_name;
      TextView leagueName = ViewBindings.findChildViewById(rootView, id);
      if (leagueName == null) break missingId;
      id = R.id.start_time_text;
      TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) break missingId;
      id = R.id.team1_logo;
      ImageView team1Logo = ViewBindings.findChildViewById(rootView, id);
      if (team1Logo == null) break missingId;
      id = R.id.team1_name;
      TextView team1Name = ViewBindings.findChildViewById(rootView, id);
      if (team1Name == null) break missingId;
      id = R.id.team2_logo;
      ImageView team2Logo = ViewBindings.findChildViewById(rootView, id);
      if (team2Logo == null) break missingId;
      id = R.id.team2_name;
      TextView team2Name = ViewBindings.findChildViewById(rootView, id);
      if (team2Name == null) break missingId;
      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FutureScheduleItemBinding((LinearLayout) rootView, leagueName, startTimeText,
          team1Logo, team1Name, team2Logo, team2Name);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
