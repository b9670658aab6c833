/*
 * Stateless LevelValue with one shared INSTANCE, compared by identity.
 */
package app.encyclopedia.ui;

public final class EmptySummaryItem implements LevelValue {
    public static final EmptySummaryItem INSTANCE = new EmptySummaryItem();
}
