/*
 * Wraps one build_analysis_item view: the LinearLayout root with its icon, title and description.
 * Each child is looked up by id once in the constructor, so later binds reuse the references. No
 * lookup is checked, so an absent id leaves that field null.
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

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for build_analysis_item.xml (one recommended item of the analysis). */
public final class BuildAnalysisItemBinding implements ViewProvider {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView description;

    private BuildAnalysisItemBinding(LinearLayout root) {
        this.root = root;
        icon = root.findViewById(R.id.icon);
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
    }

    @NonNull
    public static BuildAnalysisItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so root is the item's own LinearLayout. A true
        // attachToParent then adds it and needs a non-null parent.
        View root = inflater.inflate(R.layout.build_analysis_item, parent, false);
        if (attachToParent) parent.addView(root);
        return new BuildAnalysisItemBinding((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
