/*
 * Mutable holder for a label, a count starting at 2 and an index starting at -1.
 */
package app.settings;

public final class Slot {
	public String label;
	public int count = 2;
	public int index = -1;
}
