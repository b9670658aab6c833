/*
 * List item for a title spacer keyed by an int id. Equality and hash use only the id, so two
 * spacers with the same id are equal in lists, sets and diffing.
 */
package app.champion.ui;

import app.util.UiHelpers;

public final class TitleSpacerItem extends ListItem {
    public final int id;

    public TitleSpacerItem(int id) {
        this.id = id;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleSpacerItem)) {
            return false;
        }
        return this.id == ((TitleSpacerItem) obj).id;
    }

    @Override
    public final int hashCode() {
        // The id itself serves as the hash, which agrees with equals comparing only the id.
        return this.id;
    }

    @Override
    public final String toString() {
        return UiHelpers.appendIntToString(new StringBuilder("TitleSpacerItem(id="), this.id, ")");
    }
}
