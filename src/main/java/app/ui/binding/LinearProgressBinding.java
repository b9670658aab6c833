/*
 * Binds a view that has already been inflated, whose LinearLayout root holds a team's progress bar
 * with name, level, count and status texts. bind() looks up six children in a fixed order and
 * throws a NullPointerException naming the first missing id. Five of the six are kept as fields,
 * and getView() returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dormetec.fenteria.R;

import app.support.ViewFinder;

import view.ViewProvider;

public final class LinearProgressBinding implements ViewProvider {
    public final LinearLayout root;
    public final ProgressBar progressBar;
    public final TextView nameView;
    public final TextView levelView;
    public final TextView rankView;
    public final TextView statusView;

    public LinearProgressBinding(
        @NonNull LinearLayout root,
        @NonNull ProgressBar progressBar,
        @NonNull TextView nameView,
        @NonNull TextView levelView,
        @NonNull TextView rankView,
        @NonNull TextView statusView
    ) {
        this.root = root;
        this.progressBar = progressBar;
        this.nameView = nameView;
        this.levelView = levelView;
        this.rankView = rankView;
        this.statusView = statusView;
    }

    @Override public final View getView() {
        return root;
    }

    /**
     * Takes an existing view rather than inflating one. The caller owns inflating and attaching
     * the view.
     */
    public static LinearProgressBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to the id being looked up, and a null result breaks out of
        // the block. The code after it therefore reports exactly the first view that is missing.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.find(rootView, R.id.progress_bar);
            if (progressBar == null) break missingId;

            id = R.id.team_name;
            TextView nameView = (TextView) ViewFinder.find(rootView, R.id.team_name);
            if (nameView == null) break missingId;

            id = R.id.team_level;
            TextView levelView = (TextView) ViewFinder.find(rootView, R.id.team_level);
            if (levelView == null) break missingId;

            // team_op_count must exist, or bind() throws, even though only its text child is kept
            // in the binding.
            id = R.id.team_op_count;
            LinearLayout opCountLayout = (LinearLayout) ViewFinder.find(rootView, R.id.team_op_count);
            if (opCountLayout == null) break missingId;

            id = R.id.team_op_count_text;
            TextView rankView = (TextView) ViewFinder.find(rootView, R.id.team_op_count_text);
            if (rankView == null) break missingId;

            id = R.id.team_status;
            TextView statusView = (TextView) ViewFinder.find(rootView, R.id.team_status);
            if (statusView == null) break missingId;

            // rankView holds team_op_count_text. The root must be a LinearLayout, or this cast
            // throws ClassCastException.
            return new LinearProgressBinding((LinearLayout) rootView,
                    progressBar, nameView, levelView, rankView, statusView);
        }
        // For example, if team_level is absent, lookup stops there and the message names
        // team_level, with team_op_count and the rest never checked.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
