/*
 * Deferred view factory for one build row. Kind 0 asks the adapter for a hexagon view for the
 * holder, and any other kind asks for a champion view; whatever the adapter returns is passed
 * back.
 */
package com.dormetec.fenteria.tft;

public final class ViewHolderTask implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;
    public final TftBuildsFragment.TftBuildsAdapter adapter;
    public final TftBuildsFragment.TftBuildViewHolder holder;

    /**
     * Keeping the adapter and holder lets the view be created only when invoke runs, not when the
     * task is built.
     */
    public ViewHolderTask(TftBuildsFragment.TftBuildsAdapter tftBuildsAdapter, TftBuildsFragment.TftBuildViewHolder tftBuildViewHolder, int i) {
        this.kind = i;
        this.adapter = tftBuildsAdapter;
        this.holder = tftBuildViewHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.adapter.createHexagonView(this.holder);
            default:
                return this.adapter.createChampionView(this.holder);
        }
    }
}
