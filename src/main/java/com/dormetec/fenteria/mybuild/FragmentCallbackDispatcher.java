/*
 * Zero-argument callback that casts its stored fragment to the type its index expects and runs one
 * setup or reload step on it, returning Unit. Index 0 builds the segment list: it requires the
 * view model's segment, wraps it in a BuildSegmentAdapter, attaches adapter and layout manager to
 * the RecyclerView, and observes the segment LiveData. Indexes 1 to 5 call a single method on the
 * edit, list, champion picker, item picker or details fragment, and any other index sets up a
 * summoner picker.
 */
package com.dormetec.fenteria.mybuild;

import android.view.View;
import kotlin.Unit;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;


// Runs a deferred action on the fragment; index selects which one.
public final class FragmentCallbackDispatcher implements Function0<Unit> {
    public final Fragment fragment;
    /**
     * 0 to 5 pick a case; any other value treats the fragment as a SummonerPickerDialogFragment.
     */
    public final int index;

    public FragmentCallbackDispatcher(int index, Fragment fragment) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;

        switch (this.index) {
            case 0:
                AddBuildSegmentDialogFragment addBuildSegmentDialogFragment = (AddBuildSegmentDialogFragment) this.fragment;
                // Does nothing once the fragment is no longer added, since requireContext throws
                // on a detached fragment.
                if (!addBuildSegmentDialogFragment.isAdded()) {
                    break;
                }
                AddBuildSegmentDialogFragment addBuildSegmentDialogFragment2 = addBuildSegmentDialogFragment;
                Context context = addBuildSegmentDialogFragment2.requireContext();
                FragmentManager fragmentManager = addBuildSegmentDialogFragment2.getChildFragmentManager();
                RecyclerView recyclerView = addBuildSegmentDialogFragment2.getBinding().recyclerView;
                Object segment = addBuildSegmentDialogFragment2.getViewModel().getBuildSegmentLiveData().getValue();
                // A missing segment fails fast with IllegalArgumentException instead of building
                // an adapter around null.
                if (segment == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                AddBuildSegmentDialogFragment.BuildSegmentAdapter buildSegmentAdapter = new AddBuildSegmentDialogFragment.BuildSegmentAdapter(context, fragmentManager, recyclerView, (BuildSegment) segment);
                // Tells the RecyclerView that adapter changes may change its size.
                addBuildSegmentDialogFragment2.getBinding().recyclerView.setHasFixedSize(false);
                addBuildSegmentDialogFragment2.getBinding().recyclerView.setAdapter(buildSegmentAdapter);
                addBuildSegmentDialogFragment2.getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(addBuildSegmentDialogFragment2.requireContext()));
                // Observing with the view lifecycle owner stops updates when the view is
                // destroyed; each new value goes to a mode 0 CallbackHandler on the same adapter.
                addBuildSegmentDialogFragment2.getViewModel().getBuildSegmentLiveData().observe(addBuildSegmentDialogFragment2.getViewLifecycleOwner(), value -> new CallbackHandler(buildSegmentAdapter, 0).invoke(value));
                break;
            case 1:
                ((AddOrEditBuildFragment) this.fragment).loadBuild();
                break;
            case 2:
                ((AllMyBuildsFragment) this.fragment).deleteSelected();
                break;
            case 3:
                ChampionPickerDialogFragment.beginSearchTagSelection((ChampionPickerDialogFragment) this.fragment);
                break;
            case 4:
                ItemPickerDialogFragment itemPickerDialogFragment = (ItemPickerDialogFragment) this.fragment;
                // Item picker setup also runs only while added; the loading view is hidden before
                // the adapters are built.
                if (!itemPickerDialogFragment.isAdded()) {
                    break;
                }
                ItemPickerDialogFragment itemPickerDialogFragment2 = itemPickerDialogFragment;
                itemPickerDialogFragment2.getBinding().loadingView.setVisibility(View.GONE);
                itemPickerDialogFragment2.setupAdapters();
                break;
            case 5:
                MyBuildDetailsFragment.reloadBuild((MyBuildDetailsFragment) this.fragment);
                break;
            default:
                ((SummonerPickerDialogFragment) this.fragment).setupUi();
        }
        return unit;
    }
}
