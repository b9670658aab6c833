/*
 * Holds the cheat-sheet layout's NestedScrollView root and its four required child views, and
 * returns that root to both ViewBinding and ViewProvider callers. inflate builds the view tree and
 * may add it to a parent, then passes it to bind. bind looks up each child by id in a fixed order
 * and stops at the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import com.dormetec.fenteria.view.TftGridView;
import com.dormetec.fenteria.view.TftRollingOddsView;
import com.dormetec.fenteria.view.TftTraitsTable;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding for layout/fragment_tft_cheat_sheet.xml, as Android generates it. */
public final class TftCheatSheetBinding implements ViewBinding, ViewProvider {
    public final NestedScrollView rootView;
    public final View divider;
    public final TftGridView grid;
    public final TftRollingOddsView odds;
    public final TftTraitsTable traits;

    public TftCheatSheetBinding(NestedScrollView rootView, View divider, TftGridView grid, TftRollingOddsView odds, TftTraitsTable traits) {
        this.rootView = rootView;
        this.divider = divider;
        this.grid = grid;
        this.odds = odds;
        this.traits = traits;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public static TftCheatSheetBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false gives a detached root, with no parent layout params.
        return inflate(inflater, null, false);
    }

    public static TftCheatSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; the addView below is the only attach step.
        // If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_tft_cheat_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TftCheatSheetBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the id that
        // failed, so the message names the first missing view. On success the method returns from
        // inside the block.
        missingId: {
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.grid;
            TftGridView grid = rootView.findViewById(id);
            if (grid == null) {
                break missingId;
            }
            id = R.id.rolling_odds_view;
            TftRollingOddsView odds = rootView.findViewById(id);
            if (odds == null) {
                break missingId;
            }
            id = R.id.traits_table;
            TftTraitsTable traits = rootView.findViewById(id);
            if (traits == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a NestedScrollView; any other root type
            // throws ClassCastException here.
            return new TftCheatSheetBinding((NestedScrollView) rootView, divider, grid, odds, traits);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
