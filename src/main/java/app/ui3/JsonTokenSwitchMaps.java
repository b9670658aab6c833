/*
 * Maps Moshi JsonReader.Token ordinals to case numbers, NUMBER to 1 and STRING to 2, and leaves
 * every other token at 0; a constant missing at runtime is skipped through the NoSuchFieldError
 * catch.
 */
package app.ui3;

import com.squareup.moshi.JsonReader;

public abstract class JsonTokenSwitchMaps {
    public static final int[] $SwitchMap$com$squareup$moshi$JsonReader$Token;

    static {
        int[] tokenMap = new int[JsonReader.Token.values().length];
        try {
            tokenMap[JsonReader.Token.NUMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tokenMap[JsonReader.Token.STRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$squareup$moshi$JsonReader$Token = tokenMap;
    }
}
