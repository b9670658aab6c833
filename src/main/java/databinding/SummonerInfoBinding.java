/*
 * Inflates the summoner info layout and finds its icon, name and description in the public
 * constructor. That constructor also accepts any FrameLayout inflated elsewhere. getRoot and
 * getView return the same root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding for layout/summoner_info.xml, as Android generates it. */
public final class SummonerInfoBinding implements ViewBinding, ViewProvider {
    public final FrameLayout root;
    public final ImageView icon;
    public final TextView name;
    public final TextView description;

    /**
     * These lookups use findViewById, which also matches root itself, and leave a field null when
     * its ID is not found. Nothing here throws for a missing view.
     */
    public SummonerInfoBinding(FrameLayout root) {
        this.root = root;
        this.icon = root.findViewById(R.id.icon);
        this.name = root.findViewById(R.id.name);
        this.description = root.findViewById(R.id.description);
    }

    public static SummonerInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.summoner_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new SummonerInfoBinding((FrameLayout) view);
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @Override
    public View getView() {
        return root;
    }
}
