/*
 * Translates Role ordinals into switch case numbers: TOP 1, JUNGLE 2, MID 3, SUPPORT 4, BOT 5 and
 * NONE 6.
 */
package app.build.ui;

import com.dormetec.fenteria.Role;

public abstract class RoleMapping {
    public static final int[] $SwitchMap$com$dormetec$fenteria$Role;

    static {
        int[] map = new int[Role.values().length];
        // Each store has its own try block, so a role missing at run time leaves its slot at 0
        // while the rest still fill. Any role not listed also reads 0.
        try {
            map[Role.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.JUNGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.MID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.SUPPORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.BOT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Role.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dormetec$fenteria$Role = map;
    }
}
