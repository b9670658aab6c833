/*
 * Fills a trait detail list from the static data repository once the library has loaded. An
 * instance with kind 0 only schedules a kind 1 instance through runWhenLoaded. That instance reads
 * the trait key from the fragment arguments, resolves the trait and gathers the champions listing
 * it. It sorts those champions and hands a SkinAdapter a list of a holder row, one row per
 * champion and a trailing holder row.
 */
package app.encyclopedia;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.champion.SkinAdapter;
import app.ui.binding.FrameLoadingListBinding;
import app.ui.listeners.ChampionSummarySorter;

import com.dormetec.fenteria.encyclopedia.TftTraitInfoFragment;
import com.dormetec.fenteria.library.tft.TftChampionInfo;
import com.dormetec.fenteria.library.tft.TftTraitInfo;
import com.dormetec.fenteria.view.LoadingView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import com.dormetec.fenteria.R;

public final class TraitInfoLoader implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final TftTraitInfoFragment fragment;

    public TraitInfoLoader(TftTraitInfoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                TftTraitInfoFragment tftTraitInfoFragment = this.fragment;
                // Defers the rendering pass until the library is loaded; this branch touches no
                // views.
                tftTraitInfoFragment.library.runWhenLoaded(new TraitInfoLoader(tftTraitInfoFragment, 1));
                break;
            default:
                TftTraitInfoFragment tftTraitInfoFragment2 = this.fragment;
                // The library can finish loading after the fragment is no longer added; nothing is
                // rendered then.
                if (!tftTraitInfoFragment2.isAdded()) {
                    return kotlin.Unit.INSTANCE;
                }
                String string = tftTraitInfoFragment2.getArguments().getString("arg_key");
                // A missing arg_key argument fails fast with an exception.
                if (string == null) {
                    throw new IllegalStateException("Required value was null.");
                }
                TftTraitInfo traitByKey = tftTraitInfoFragment2.repository.getTraitByKey(string);
                // An unknown trait key shows a message on the loading view and builds no list.
                if (traitByKey == null) {
                    tftTraitInfoFragment2.requireBinding().loadingView.showMessage(R.string.failed_to_save_builds);
                    break;
                } else {
                    // This runs before the context check, so the loading view is adjusted even
                    // when a null context skips the list.
                    LoadingView.applyAnimationQuality(tftTraitInfoFragment2.requireBinding().loadingView, 3);
                    Context context = tftTraitInfoFragment2.getContext();
                    if (context != null) {
                        FrameLoadingListBinding frameLoadingListBinding = tftTraitInfoFragment2.requireBinding();
                        frameLoadingListBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        // The fixed-size hint lets the RecyclerView skip relayout when only item
                        // contents change.
                        tftTraitInfoFragment2.requireBinding().recyclerView.setHasFixedSize(true);
                        FrameLoadingListBinding frameLoadingListBinding2 = tftTraitInfoFragment2.requireBinding();
                        // This single holder becomes the last row of the list.
                        Collection t = CollectionsKt.listOf(new IndexHolder(1));
                        // The champion lookup uses the trait's key, not its display name.
                        String name = traitByKey.getKey();
                        // Champions are grouped by the trait keys they list.
                        List<TftChampionInfo> championsByTrait = tftTraitInfoFragment2.repository.getChampionsByTrait(name);
                        List list = CollectionsKt.emptyList();
                        // A trait with no champions falls back to an empty list, leaving only the
                        // two holder rows.
                        if (championsByTrait == null) {
                            championsByTrait = list;
                        }
                        // A sorted copy is used, ordered by ChampionSummarySorter with argument
                        // 26.
                        List<TftChampionInfo> championsByTrait2 = CollectionsKt.sortedWith(championsByTrait, new ChampionSummarySorter(26));
                        Iterable t2 = CollectionsKt.listOf(new IndexHolder(3));
                        Iterable<TftChampionInfo> iterable = championsByTrait2;
                        // The list is pre-sized to the champion count, and each champion is
                        // wrapped in a TftChampionState row.
                        ArrayList arrayList = new ArrayList(championsByTrait2.size());
                        for (TftChampionInfo tftChampionInfo : iterable) {
                            arrayList.add(new TftChampionState(tftChampionInfo));
                        }
                        // plus(t2, plus(arrayList, t)) orders the rows as holder 3, then the
                        // champions, then holder 1, so two champions give four rows.
                        SkinAdapter skinAdapter = new SkinAdapter(tftTraitInfoFragment2, context, new ArrayList<Object>(CollectionsKt.plus(t2, CollectionsKt.plus(arrayList, t))), traitByKey);
                        frameLoadingListBinding2.recyclerView.setAdapter(skinAdapter);
                        break;
                    }
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
