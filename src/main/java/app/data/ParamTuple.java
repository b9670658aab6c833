/*
 * Immutable holder grouping an index, a size and one boolean flag.
 */
package app.data;

public final class ParamTuple {

	public final int index;
	public final boolean flag;
	public final int size;

	public ParamTuple(int index, boolean flag, int size) {
		this.index = index;
		this.flag = flag;
		this.size = size;
	}
}
