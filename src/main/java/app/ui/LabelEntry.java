package app.ui;

import core.InfoData;

/**
 * Plain mutable holder. Every field starts null and nothing here checks it.
 */
public final class LabelEntry {
    public String name;
    public String description;
    public InfoData info;
}
