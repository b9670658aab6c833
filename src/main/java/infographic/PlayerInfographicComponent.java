package infographic;

/**
 * Injector of PlayerInfographicFragment (its Hilt base casts the fragment component to this);
 * FragmentCImpl implements it.
 */
public interface PlayerInfographicComponent {
}
