package com.dormetec.fenteria.tft;

import android.os.Bundle;

import databinding.BuildItem;
import databinding.ChampionItemBinding;
import services.AppServices;
import com.dormetec.fenteria.library.LibraryManager;
import com.dormetec.fenteria.view.HexagonView;

/**
 * The action is chosen by kind. The target must be the type that kind casts to, and any value
 * above 9 is treated as a traits fragment.
 */
public final class TaskRunner implements N7.a_2 {
    public final int kind;
    public final Object target;

    public TaskRunner(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // Always runs the trait picker setup task; the bundle is not used.
    public TaskRunner(TftTraitPickerDialogFragment tftTraitPickerDialogFragment, Bundle bundle) {
        this.kind = 8;
        this.target = tftTraitPickerDialogFragment;
    }

    @Override // N7.a_2
    public final Object d() {
        A7.f_2 unit = A7.f_2.a;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                int i = TftChampionsFragment.TftChampionViewHolder.DEFAULT_POSITION;
                TftChampionsFragment.TftChampionViewHolder tftChampionViewHolder = (TftChampionsFragment.TftChampionViewHolder) obj;
                ChampionItemBinding binding = tftChampionViewHolder.getBinding();
                ChampionItemBinding binding2 = tftChampionViewHolder.getBinding();
                ChampionItemBinding binding3 = tftChampionViewHolder.getBinding();
                HexagonView hexagonView = binding2.hexagon2;
                HexagonView hexagonView2 = binding3.hexagon3;
                // The three hexagons are passed on in slot order 1, 2, 3.
                return B7.l_2.u(new HexagonView[]{binding.hexagon1, hexagonView, hexagonView2});
            case 1:
                return TftChampionsPickerDialogFragment.ChampionsAdapter.createTraitIcon((TftChampionsPickerDialogFragment.ChampionsAdapter) obj);
            case 2:
                return TftBuildDetailsFragment.tryExitEditMode((TftBuildDetailsFragment) obj);
            case 3:
                TftBuildsFragment tftBuildsFragment = (TftBuildsFragment) obj;
                LibraryManager libraryManager = AppServices.getLibraryManager();
                // Kind 1 makes the listener forward the loaded list to updateBuilds.
                TftBuildsFragmentListener tftBuildsFragmentListener = new TftBuildsFragmentListener(tftBuildsFragment, 1);
                libraryManager.buildStore.loadBuilds(tftBuildsFragmentListener);
                return unit;
            case 4:
                TftChampionsFragment.setupList((TftChampionsFragment) obj);
                return unit;
            case 5:
                TftItemsFragment.setUpRecyclerView((TftItemsFragment) obj);
                return unit;
            case 6:
                TftTeamBuilderFragment.initViews((TftTeamBuilderFragment) obj);
                return unit;
            case 7:
                TftTeamPreviewDialogFragment.Companion companion = TftTeamPreviewDialogFragment.Companion;
                TftTeamPreviewDialogFragment tftTeamPreviewDialogFragment = (TftTeamPreviewDialogFragment) obj;
                // The refresh is skipped once the binding is gone. Otherwise it is posted to the
                // content view, so it runs on a later UI-thread pass rather than inside this call.
                if (tftTeamPreviewDialogFragment.hasBinding()) {
                    ((BuildItem) tftTeamPreviewDialogFragment.getBinding()).content.post(() -> TftTeamPreviewDialogFragment.refreshPreview(tftTeamPreviewDialogFragment));
                }
                return unit;
            case 8:
                TftTraitPickerDialogFragment.setupUi((TftTraitPickerDialogFragment) obj);
                return unit;
            case 9:
                TftTraitScoreMultiplierSetterDialogFragment.initViews((TftTraitScoreMultiplierSetterDialogFragment) obj);
                return unit;
            default:
                TftTraitsFragment.loadTraits((TftTraitsFragment) obj);
                return unit;
        }
    }
}
