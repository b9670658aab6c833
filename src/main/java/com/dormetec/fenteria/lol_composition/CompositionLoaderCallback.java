/*
 * Supplies a load action for one of two composition screens, chosen by the index fixed at
 * construction; both branches return A7.f_2.a.
 */
package com.dormetec.fenteria.lol_composition;

import app.ui3.StateHolder;

import app.composition.AnalysisViewModel;

import app.ui2.BaseBindingFragment2;

import androidx.lifecycle.y_2;

import g9.G_2;
import g9.x_2;

/**
 * Index 0 requires a DrameDexAnalysisTabbedFragment and any other value requires a
 * DrameDexFragment. A mismatched pair throws ClassCastException.
 */
public final class CompositionLoaderCallback implements N7.a_2 {
    public final int selectorIndex;
    public final BaseBindingFragment2 fragment;

    public CompositionLoaderCallback(BaseBindingFragment2 baseBindingFragment2, int i) {
        this.selectorIndex = i;
        this.fragment = baseBindingFragment2;
    }

    @Override
    public final Object d() {
        switch (this.selectorIndex) {
            case 0:
                AnalysisViewModel analysisViewModel = (AnalysisViewModel) ((DrameDexAnalysisTabbedFragment) this.fragment).viewModel.getValue();
                // This runs before x_2.p, so the store is reset ahead of handing off the new
                // DrameDexAnalysisTabbedViewModel$loadCompositionsData$1.
                StateHolder.reset(analysisViewModel.store);
                x_2.p(y_2.i(analysisViewModel), G_2.a, null, new DrameDexAnalysisTabbedViewModel$loadCompositionsData$1(analysisViewModel, null), 2);
                return A7.f_2.a;
            default:
                DrameDexFragment drameDexFragment = (DrameDexFragment) this.fragment;
                // Unlike the index-0 branch, this branch passes y_2.g of the fragment rather than
                // y_2.i of a view model, with null and 3 in place of G_2.a and 2.
                x_2.p(y_2.g(drameDexFragment), null, null, new DrameDexFragment$onViewCreated$1$1(drameDexFragment, null), 3);
                return A7.f_2.a;
        }
    }
}
