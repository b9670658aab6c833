package injectors;

/** The fragment component's injector of BansByPopularityFragment (FragmentCImpl implements it). */
public interface BansByPopularityFragment_GeneratedInjector {
}
