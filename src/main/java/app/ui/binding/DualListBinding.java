/*
 * Holds two RecyclerView references and reports the first as its root. inflate builds the list
 * detached from parent, adds it by hand when attachToParent is set, and passes the same object as
 * both arguments.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import view.ViewProvider;

public final class DualListBinding implements ViewProvider {
    public final RecyclerView firstList;

    public final RecyclerView secondList;

    public DualListBinding(
            RecyclerView firstList,
            RecyclerView secondList
    ) {
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public View getView() {
        return firstList;
    }

    /** Inflates dual_list.xml: one list, which stands as both lists. */
    public static DualListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout's root must itself be a RecyclerView for this cast to succeed.
        RecyclerView list = (RecyclerView) inflater.inflate(com.dormetec.fenteria.R.layout.dual_list, parent, false);
        if (attachToParent) parent.addView(list);
        return new DualListBinding(list, list);
    }
}
