/*
 * A no-argument callback that, when invoked, subscribes a fragment to the tabbed fragment's shared
 * view-model store. Updates then reach a new CompositionDataObserver tagged with this fragment and
 * index.
 */
package app.composition;

import androidx.lifecycle.LifecycleOwner;

import com.dormetec.fenteria.lol_composition.DrameDexAnalysisFragment;
import com.dormetec.fenteria.lol_composition.DrameDexAnalysisTabbedFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui3.ResultLiveData;

public final class AnalysisObserver implements Function0<Unit> {
    public final DrameDexAnalysisTabbedFragment tabbedFragment;
    public final DrameDexAnalysisFragment fragment;
    public final int index;

    public AnalysisObserver(DrameDexAnalysisTabbedFragment tabbedFragment, DrameDexAnalysisFragment fragment, int index) {
        this.tabbedFragment = tabbedFragment;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Unit invoke() {

        AnalysisViewModel next = this.tabbedFragment.getViewModel();
        // The view lifecycle owner is read at invoke time. Calling invoke before the fragment has
        // a view would fail there.
        LifecycleOwner lifecycleOwner = this.fragment.getViewLifecycleOwner();
        CompositionDataObserver observer = new CompositionDataObserver(this.fragment, this.index);
        ResultLiveData store = next.getStore();
        store.observe(lifecycleOwner, observer);
        return Unit.INSTANCE;
    }
}
