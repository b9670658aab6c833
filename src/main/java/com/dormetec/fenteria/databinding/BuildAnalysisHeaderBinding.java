/*
 * Wraps build_analysis_header's LinearLayout root and its button, found by R.id.button in the
 * constructor. A layout without that id leaves button null instead of failing. inflate inflates
 * the layout detached and adds the view to parent only when attachToParent is true.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for build_analysis_header.xml (the analysis header with its infographic button). */
public final class BuildAnalysisHeaderBinding implements ViewProvider {
    public final LinearLayout root;
    public final Button button;

    private BuildAnalysisHeaderBinding(LinearLayout root) {
        this.root = root;
        button = root.findViewById(R.id.button);
    }

    @NonNull
    public static BuildAnalysisHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.build_analysis_header, parent, false);
        if (attachToParent) parent.addView(root);
        // The cast expects a LinearLayout as the layout's root.
        return new BuildAnalysisHeaderBinding((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
