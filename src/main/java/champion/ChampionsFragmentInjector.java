package champion;

/**
 * The generated component is cast to this type before ChampionsFragment is injected.
 */
public interface ChampionsFragmentInjector {
}
