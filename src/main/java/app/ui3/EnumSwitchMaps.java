/*
 * Builds static lookup arrays, one per enum, that map a constant's ordinal to a small case number
 * starting at 1, so a switch can branch on that number. The tables are filled once, in the static
 * initializer, when the class is first used. Each array is sized by values().length, so every
 * ordinal is a valid index and any constant not listed reads 0. Each store has its own try, so a
 * constant missing from the enum at runtime raises NoSuchFieldError and leaves only that entry at
 * 0, while the rest of the table still fills and the class still loads.
 */
package app.ui3;

import com.dormetec.fenteria.summonerlookup.enums.GameMode;
import com.dormetec.fenteria.summonerlookup.enums.GameType;
import com.dormetec.fenteria.summonerlookup.enums.QueueType;
import com.dormetec.fenteria.summonerlookup.enums.Tier;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$dormetec$fenteria$summonerlookup$enums$Tier;
    public static final int[] $SwitchMap$com$dormetec$fenteria$summonerlookup$enums$QueueType;
    public static final int[] $SwitchMap$com$dormetec$fenteria$summonerlookup$enums$GameType;

    static {
        // Case numbers follow the listed order, not the enum's ordinals: PROVISIONAL gets 1 and
        // CHALLENGER 10, so a lookup of Tier.GOLD yields 5 wherever GOLD is declared.
        int[] tierMap = new int[Tier.values().length];
        try {
            tierMap[Tier.PROVISIONAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.IRON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.BRONZE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.SILVER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.GOLD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.PLATINUM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.DIAMOND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.MASTER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.GRANDMASTER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            tierMap[Tier.CHALLENGER.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dormetec$fenteria$summonerlookup$enums$Tier = tierMap;
        // The three ranked QueueType constants are numbered 1 to 3 in the order RANKED_SOLO_5X5,
        // RANKED_FLEX_SR, RANKED_TFT.
        int[] queueTypeMap = new int[QueueType.values().length];
        try {
            queueTypeMap[QueueType.RANKED_SOLO_5X5.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            queueTypeMap[QueueType.RANKED_FLEX_SR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            queueTypeMap[QueueType.RANKED_TFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // The fourteen GameMode constants are numbered 1 to 14 in listed order, e.g. ARAM gives 2
        // and CLASSIC 13.
        int[] gameModeMap = new int[GameMode.values().length];
        try {
            gameModeMap[GameMode.ODIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.ARAM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.TUTORIAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.TUTORIAL_MODULE_1.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.TUTORIAL_MODULE_2.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.TUTORIAL_MODULE_3.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.ONEFORALL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.ASCENSION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.FIRSTBLOOD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.KINGPORO.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.DARKSTAR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.DOOMBOTSTEEMO.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.CLASSIC.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            gameModeMap[GameMode.GAMEMODEX.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dormetec$fenteria$summonerlookup$enums$QueueType = gameModeMap;
        // GameType follows the same scheme: CUSTOM_GAME 1, TUTORIAL_GAME 2, MATCHED_GAME 3, and
        // any other constant 0.
        int[] gameTypeMap = new int[GameType.values().length];
        try {
            gameTypeMap[GameType.CUSTOM_GAME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            gameTypeMap[GameType.TUTORIAL_GAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            gameTypeMap[GameType.MATCHED_GAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dormetec$fenteria$summonerlookup$enums$GameType = gameTypeMap;
    }
}
