package composition;

/**
 * The generated component is cast to this type before DrameDexFragment (the team composition
 * builder) is injected.
 */
public interface LolCompositionFragmentInjector {
}
