package entrypoints;

/**
 * The generated component is cast to this type before ChampionTabbedFragment is injected (its Hilt base,
 * Hilt_ChampionTabbedFragment); FragmentCImpl implements it.
 */
public interface ChampionTabbedEntryPoint {
}
