/*
 * Inflates one counter row and holds its icon, name, games, win-rate and difference views so they
 * can be filled directly; getView returns the row's LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for counters_item.xml: one counter (icon, name, games, win rate, its gap to the average). */
public final class CountersItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView nameText;
    public final TextView gamesText;
    public final TextView winRateText;
    public final TextView diffText;

    private CountersItemBinding(LinearLayout root, ImageView icon, TextView nameText, TextView gamesText,
            TextView winRateText, TextView diffText) {
        this.root = root;
        this.icon = icon;
        this.nameText = nameText;
        this.gamesText = gamesText;
        this.winRateText = winRateText;
        this.diffText = diffText;
    }

    @NonNull
    public static CountersItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. The row is added to it just when attachToParent
        // is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.counters_item, parent, false);
        if (attachToParent) parent.addView(root);
        // Lookups run in argument order and none is checked, so a field ends up null whenever the
        // layout has no child with that id; the root cast fails unless the root is a LinearLayout.
        return new CountersItemBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.icon),
                ViewBindings.findChildViewById(root, R.id.name),
                ViewBindings.findChildViewById(root, R.id.games),
                ViewBindings.findChildViewById(root, R.id.win_rate),
                ViewBindings.findChildViewById(root, R.id.diff));
    }

    @Override
    public View getView() {
        return root;
    }
}
