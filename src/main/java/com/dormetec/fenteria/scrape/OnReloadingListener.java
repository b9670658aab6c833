package com.dormetec.fenteria.scrape;

/**
 * Callback interface for listening for when a {@link WebsiteAdapter} is reloading.
 */
public interface OnReloadingListener {
    /**
     * Called with the adapter that has started reloading.
     */
    void onReloading(WebsiteAdapter adapter);
}
