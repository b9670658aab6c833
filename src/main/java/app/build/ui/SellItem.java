/*
 * Value that holds one item id. Two instances are equal exactly when their ids match, and the id
 * itself serves as the hash.
 */
package app.build.ui;

import app.util.UiHelpers;

public final class SellItem {

    public final int itemId;

    public SellItem(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public final boolean equals(Object any) {
        if (this == any) return true;
        if (!(any instanceof SellItem)) return false;
        SellItem other = (SellItem) any;
        return this.itemId == other.itemId;
    }

    @Override
    public final int hashCode() {
        return this.itemId;
    }

    @Override
    public final String toString() {
        // Builds the text from the prefix, the id and a closing parenthesis through UiHelpers.
        return UiHelpers.appendIntToString(new StringBuilder("SellItem(itemId="), this.itemId, ")");
    }
}
