/*
 * Contract for objects that report an integer index through getIndex.
 */
package app.variables;

public interface Indexed {
	int getIndex();
}
