/*
 * Holds the build analysis dialog's FrameLayout root together with its list and progress bar, both
 * looked up by id in the constructor. Nothing checks those lookups, so an absent view leaves its
 * field null rather than throwing.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for build_analysis.xml (the build analysis dialog). */
public final class BuildAnalysisBinding implements ViewProvider {
    public final FrameLayout root;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;

    private BuildAnalysisBinding(FrameLayout root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recyclerView);
        progressBar = root.findViewById(R.id.progressBar);
    }

    @NonNull
    public static BuildAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.build_analysis, parent, false);
        if (attachToParent) parent.addView(root);
        // The inflated root must be a FrameLayout, or the cast throws ClassCastException.
        return new BuildAnalysisBinding((FrameLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
