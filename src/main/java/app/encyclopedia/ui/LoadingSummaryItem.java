/*
 * Stateless LevelValue with one shared INSTANCE, compared by identity.
 */
package app.encyclopedia.ui;

public final class LoadingSummaryItem implements LevelValue {
    public static final LoadingSummaryItem INSTANCE = new LoadingSummaryItem();
}
