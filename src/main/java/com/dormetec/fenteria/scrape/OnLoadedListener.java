package com.dormetec.fenteria.scrape;

/**
 * Callback interface for listening for when a {@link WebsiteAdapter} has been loaded.
 */
public interface OnLoadedListener {
    /**
     * Called with the adapter that has finished loading.
     */
    void onLoaded(WebsiteAdapter adapter);
}
