package com.dormetec.fenteria.esports;

import android.view.View;
import androidx.fragment.app.Fragment;

import com.dormetec.fenteria.databinding.EsportsFilterDialogBinding;
import app.ui2.BaseBindingFragment;

import com.dormetec.fenteria.scrape.WebsiteAdapter;

import java.util.Map;

/**
 * Deferred UI action. The kind value picks the branch and fixes the runtime types of fragment and
 * item.
 */
public final class EsportsFragmentTask implements Runnable {
    public final Object item;
    public final int kind;
    public final Fragment fragment;

    public EsportsFragmentTask(Fragment fragment, Object obj, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.item = obj;
    }

    @Override
    public final void run() {
        Object obj = this.item;
        Fragment fragment = this.fragment;
        switch (kind) {
            // kind 0 belongs to another version of the team page: EsportsOtherVersionJavaCases.fragmentTask
            // Every other kind treats fragment as the filter dialog and item as a WebsiteAdapter
            // whose error is shown. The loading view becomes View.INVISIBLE, so it keeps its
            // layout space.
            default:
                EsportsFilterDialogFragment.Companion companion = EsportsFilterDialogFragment.Companion;
                BaseBindingFragment baseBindingFragment = (EsportsFilterDialogFragment) fragment;
                ((EsportsFilterDialogBinding) baseBindingFragment.getBinding()).loadingView.setVisibility(View.INVISIBLE);
                ((EsportsFilterDialogBinding) baseBindingFragment.getBinding()).loadingView.showError(((WebsiteAdapter) obj).getError());
                return;
        }
    }
}
