package com.dormetec.fenteria.scrape;

/**
 * Checked exception, so callers of loadServerData must handle an unknown version.
 */
public class UnsupportedServerVersion extends Exception {
    // thrown when server data has a version this client does not support
}
