package app.encyclopedia.ui;

/** The fragment component's injector of ChampionWithBuildDialogFragment (FragmentCImpl implements it). */
public interface ChampionWithBuildDialogFragmentInjector {
}
