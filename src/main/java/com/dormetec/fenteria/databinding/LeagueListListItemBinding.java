/*
 * Holds the root and five child views of one league list row, each found once by id in bind.
 * inflate builds the row from its layout and hands it to bind, which looks up the children in a
 * fixed order and either returns a complete binding or throws. All fields are final and public,
 * and getView returns the same ConstraintLayout as root.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dormetec.fenteria.R;

import androidx.viewbinding.ViewBindings;
import view.ViewProvider;

/** View binding of layout league_list_list_item (a row of LeagueListFragment). */
public final class LeagueListListItemBinding implements ViewProvider {
    public final ConstraintLayout root;
    public final View highlight;
    public final TextView summonerName;
    public final TextView txtLp;
    public final TextView txtRank;
    public final TextView txtWinLoss;

    /**
     * Private, and bind is the only caller here, so each field holds a view that bind found.
     */
    private LeagueListListItemBinding(ConstraintLayout root, View highlight, TextView summonerName, TextView txtLp,
            TextView txtRank, TextView txtWinLoss) {
        this.root = root;
        this.highlight = highlight;
        this.summonerName = summonerName;
        this.txtLp = txtLp;
        this.txtRank = txtRank;
        this.txtWinLoss = txtWinLoss;
    }

    @Override
    public View getView() {
        return root;
    }

    public static LeagueListListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the row layout params from
        // parent without adding it. The next line adds the row only when asked, and throws
        // NullPointerException if parent is null then.
        View root = inflater.inflate(R.layout.league_list_list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup first sets id, so when one fails, id names that view. For example, with
     * highlight and summoner_name present but txt_lp absent, the message gives the resource name
     * of txt_lp, and txt_rank and txt_win_loss are never searched.
     */
    public static LeagueListListItemBinding bind(View root) {
        int id = R.id.highlight;
        View highlight = ViewBindings.findChildViewById(root, id);
        if (highlight != null) {
            id = R.id.summoner_name;
            TextView summonerName = ViewBindings.findChildViewById(root, id);
            if (summonerName != null) {
                id = R.id.txt_lp;
                TextView txtLp = ViewBindings.findChildViewById(root, id);
                if (txtLp != null) {
                    id = R.id.txt_rank;
                    TextView txtRank = ViewBindings.findChildViewById(root, id);
                    if (txtRank != null) {
                        id = R.id.txt_win_loss;
                        TextView txtWinLoss = ViewBindings.findChildViewById(root, id);
                        if (txtWinLoss != null) {
                            return new LeagueListListItemBinding((ConstraintLayout) root, highlight, summonerName, txtLp, txtRank, txtWinLoss);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
