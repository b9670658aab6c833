package injectors;

/** The fragment component's injector of DravoNiaFragment (FragmentCImpl implements it). */
public interface DravoNiaFragment_GeneratedInjector {
}
