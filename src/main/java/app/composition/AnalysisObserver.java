package app.composition;

import androidx.fragment.app.B0_2;

import com.dormetec.fenteria.lol_composition.DrameDexAnalysisFragment;
import com.dormetec.fenteria.lol_composition.DrameDexAnalysisTabbedFragment;

import app.functions.ZeroArgFunction;
import app.ui3.StateHolder;

/**
 * Connects one tab's fragment, identified by index, to the analysis state held by the tabbed
 * fragment.
 */
public final class AnalysisObserver implements ZeroArgFunction {
    public final DrameDexAnalysisTabbedFragment tabbedFragment;
    public final DrameDexAnalysisFragment fragment;
    public final int index;

    public AnalysisObserver(DrameDexAnalysisTabbedFragment tabbedFragment, DrameDexAnalysisFragment fragment, int index) {
        this.tabbedFragment = tabbedFragment;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Object get2() {

        // Each call creates a new observer for this index and registers it with the view model's
        // store.
        AnalysisViewModel next = (AnalysisViewModel) this.tabbedFragment.viewModel.getValue();
        B0_2 lifecycleOwner = this.fragment.O();
        CompositionDataObserver observer = new CompositionDataObserver(this.fragment, this.index);
        StateHolder store = next.store;
        store.observe(lifecycleOwner, observer);
        return A7.f_2.a;
    }
}
