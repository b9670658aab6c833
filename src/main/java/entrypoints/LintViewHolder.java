package entrypoints;

/**
 * The generated component is cast to this type before ChampionHomeFragment is injected (its Hilt base,
 * Hilt_ChampionHomeFragment); FragmentCImpl implements it.
 */
public interface LintViewHolder {
}
