package injectors;

/** The fragment component's injector of RecommendedBansFragment (FragmentCImpl implements it). */
public interface RecommendedBansFragment_GeneratedInjector {
}
