package inject.modules;

import android.content.Context;

/** The application context the singleton component hands to what it builds. */
public final class AppContextModule {
    public final Context context;

    public AppContextModule(Context context) {
        this.context = context;
    }
}
