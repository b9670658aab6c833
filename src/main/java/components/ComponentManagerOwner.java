package components;

import dagger.hilt.internal.GeneratedComponentManager;

/** A class that holds a Hilt component (application, activity, fragment) and hands it out. */
public interface ComponentManagerOwner extends GeneratedComponentManager<Object> {
}
