package meta;

/**
 * The generated component is cast to this type before LolMetaTabbedFragment is injected.
 */
public interface LolMetaTabbedFragmentInjector {
}
