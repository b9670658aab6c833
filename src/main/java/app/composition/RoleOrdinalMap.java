/*
 * Builds a table from each Role constant's ordinal to a fixed case number from 1 to 6, for switch
 * statements over Role.
 */
package app.composition;

import com.dormetec.fenteria.Role;

// Maps Role ordinals to switch case indices
public abstract class RoleOrdinalMap {
    public static final int[] $SwitchMap$com$dormetec$fenteria$Role;

    static {
        // The array is sized to the runtime Role constants, and unlisted slots keep 0. Each
        // assignment is guarded, so a constant absent at runtime raises NoSuchFieldError, which is
        // caught and leaves its slot at 0.
        int[] map = new int[Role.values().length];
        try {
            map[Role.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.JUNGLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.MID.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.SUPPORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.BOT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dormetec$fenteria$Role = map;
    }
}
