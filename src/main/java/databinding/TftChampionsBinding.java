/*
 * Binds a champion list layout: a ConstraintLayout root holding five sort TextViews and a
 * RecyclerView. Both inflate overloads produce the view and call bind, which looks up each ID in
 * turn and constructs the binding only when all six are found. getRoot and getView return the same
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dormetec.fenteria.R;
import view.ViewProvider;

/** View binding for layout/layout_tft_champions.xml, as Android generates it. */
public final class TftChampionsBinding implements ViewBinding, ViewProvider {
    public final ConstraintLayout rootView;
    public final TextView dpsSort;
    public final TextView hpSort;
    public final TextView nameSort;
    public final TextView rangeSort;
    public final RecyclerView championList;
    public final TextView tierSort;

    public TftChampionsBinding(ConstraintLayout rootView, TextView dpsSort, TextView hpSort, TextView nameSort, TextView rangeSort, RecyclerView championList, TextView tierSort) {
        this.rootView = rootView;
        this.dpsSort = dpsSort;
        this.hpSort = hpSort;
        this.nameSort = nameSort;
        this.rangeSort = rangeSort;
        this.championList = championList;
        this.tierSort = tierSort;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    public static TftChampionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TftChampionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns this layout's root; parent, if given, still
        // supplies layout params.
        View root = inflater.inflate(R.layout.layout_tft_champions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TftChampionsBinding bind(View rootView) {
        // id always holds the ID being looked up, so after a break it names the first missing
        // view. For example, with dps and hp present but name absent, the message names R.id.name,
        // and range, recycler_view and tier are never looked up.
        int id;
        missingId: {
            id = R.id.dps;
            // rootView.findViewById searches the root as well as its descendants, unlike
            // ViewBindings.findChildViewById.
            TextView dpsSort = rootView.findViewById(id);
            if (dpsSort == null) {
                break missingId;
            }
            id = R.id.hp;
            TextView hpSort = rootView.findViewById(id);
            if (hpSort == null) {
                break missingId;
            }
            id = R.id.name;
            TextView nameSort = rootView.findViewById(id);
            if (nameSort == null) {
                break missingId;
            }
            id = R.id.range;
            TextView rangeSort = rootView.findViewById(id);
            if (rangeSort == null) {
                break missingId;
            }
            // The RecyclerView comes from R.id.recycler_view but is exposed as championList.
            id = R.id.recycler_view;
            RecyclerView championList = rootView.findViewById(id);
            if (championList == null) {
                break missingId;
            }
            id = R.id.tier;
            TextView tierSort = rootView.findViewById(id);
            if (tierSort == null) {
                break missingId;
            }
            // Arguments follow constructor order. The sort views share the TextView type, so
            // swapping two would still compile but bind the wrong views.
            return new TftChampionsBinding((ConstraintLayout) rootView, dpsSort, hpSort, nameSort, rangeSort, championList, tierSort);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
