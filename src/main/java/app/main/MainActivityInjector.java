package app.main;

/** What an activity component offers MainActivity's injection (app.settings.ActivityInjector does the injecting). */
public interface MainActivityInjector {
}
