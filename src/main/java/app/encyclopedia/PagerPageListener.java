package app.encyclopedia;

public final class PagerPageListener implements T0.f_2 {
    public final EncyclopediaTabsController owner;

    public PagerPageListener(EncyclopediaTabsController encyclopediaTabsController) {
        this.owner = encyclopediaTabsController;
    }

    /**
     * Scroll state changes and offsets are ignored. Only page selection has an effect.
     */
    @Override
    public final void b(int state) {
    }

    @Override
    public final void a(float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void c(int position) {
        EncyclopediaTabsController encyclopediaTabsController = this.owner;
        // Selections are ignored until a context exists and the library is loaded. currentPage
        // then keeps its previous value.
        if (encyclopediaTabsController.context == null || !encyclopediaTabsController.libraryManager.isLoaded()) {
            return;
        }
        // currentPage is set first, because the fab update, page setup and listener callback that
        // follow run after it.
        encyclopediaTabsController.currentPage = position;
        encyclopediaTabsController.updateFabVisibility();
        encyclopediaTabsController.setupPage(position);
        encyclopediaTabsController.listener.d();
    }
}
