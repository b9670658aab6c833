/*
 * Holds three fixed int arrays, one with two values and two with one value each.
 */
package app.build.ui;

public abstract class StyleableIds {

    public static final int[] pairAttrs = {2130969464, 2130969743};
    public static final int[] singleAttrs = {2130970009};
    public static final int[] otherSingleAttrs = {2130969382};
}
