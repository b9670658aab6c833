/*
 * Contract for reading and writing string and long values by key; only getString declares
 * IOException.
 */
package app.ui3;

import java.io.IOException;

public interface KeyValueStore {
    String getString(String key) throws IOException;
    boolean hasKey(String key);
    long getLong(String key);
    boolean putLong(String key, long value);
    void putString(String key, String value);
}
