/*
 * Singleton whose default processor delegates to an empty list of descriptor processors.
 */
package app.descriptor;

import kotlin.collections.EmptyList;

public final class Defaults {
    public static final Defaults INSTANCE = new Defaults();
    public static final DelegatingDescriptorProcessor defaultConfig =
            new DelegatingDescriptorProcessor(EmptyList.INSTANCE);
}
