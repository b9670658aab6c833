package injectors;

/** The fragment component's injector of ChampionSkinsFragment (FragmentCImpl implements it). */
public interface ChampionSkinsFragment_GeneratedInjector {
}
