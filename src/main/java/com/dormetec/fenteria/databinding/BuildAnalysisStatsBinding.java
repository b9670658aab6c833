/*
 * Wraps build_analysis_stats' LinearLayout root and sixteen TextViews, where field textN comes
 * from the view with id textN; for example, text7 comes from R.id.text7. All lookups happen once
 * in the constructor, so callers fill in values through the fields without searching again.
 * Nothing checks the results: an id absent from the layout leaves its field null, which shows up
 * only when that field is used.
 */
package com.dormetec.fenteria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormetec.fenteria.R;

import view.ViewProvider;

/** View binding for build_analysis_stats.xml (the build's stats, one value text per stat). */
public final class BuildAnalysisStatsBinding implements ViewProvider {
    public final LinearLayout root;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;
    public final TextView text5;
    public final TextView text6;
    public final TextView text7;
    public final TextView text8;
    public final TextView text9;
    public final TextView text10;
    public final TextView text11;
    public final TextView text12;
    public final TextView text13;
    public final TextView text14;
    public final TextView text15;
    public final TextView text16;

    private BuildAnalysisStatsBinding(LinearLayout root) {
        this.root = root;
        // The order of these lookups does not matter: each one is independent, and a missing view
        // does not stop the rest.
        text1 = root.findViewById(R.id.text1);
        text2 = root.findViewById(R.id.text2);
        text3 = root.findViewById(R.id.text3);
        text4 = root.findViewById(R.id.text4);
        text5 = root.findViewById(R.id.text5);
        text6 = root.findViewById(R.id.text6);
        text7 = root.findViewById(R.id.text7);
        text8 = root.findViewById(R.id.text8);
        text9 = root.findViewById(R.id.text9);
        text10 = root.findViewById(R.id.text10);
        text11 = root.findViewById(R.id.text11);
        text12 = root.findViewById(R.id.text12);
        text13 = root.findViewById(R.id.text13);
        text14 = root.findViewById(R.id.text14);
        text15 = root.findViewById(R.id.text15);
        text16 = root.findViewById(R.id.text16);
    }

    @NonNull
    public static BuildAnalysisStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the cast below gets the layout's own root. parent only lends layout
        // params unless attachToParent adds the view.
        View root = inflater.inflate(R.layout.build_analysis_stats, parent, false);
        if (attachToParent) parent.addView(root);
        return new BuildAnalysisStatsBinding((LinearLayout) root);
    }

    @Override
    public View getView() {
        return root;
    }
}
