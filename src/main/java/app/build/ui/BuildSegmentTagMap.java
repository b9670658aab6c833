/*
 * Translates BuildSegment.Tag ordinals into case numbers 1 to 3 for switch statements. Any tag not
 * listed keeps 0.
 */
package app.build.ui;

import com.dormetec.fenteria.mybuild.BuildSegment;

public abstract class BuildSegmentTagMap {
    public static final int[] $SwitchMap$com$dormetec$fenteria$mybuild$BuildSegment$Tag;

    static {
        int[] map = new int[BuildSegment.Tag.values().length];
        // Each store sits in its own try block, so a constant absent at run time only leaves its
        // slot at 0 and does not stop the class from loading.
        try {
            map[BuildSegment.Tag.STARTING_ITEMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BuildSegment.Tag.CORE_ITEMS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BuildSegment.Tag.SITUATIONAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dormetec$fenteria$mybuild$BuildSegment$Tag = map;
    }
}
