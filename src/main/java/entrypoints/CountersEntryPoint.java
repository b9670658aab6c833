package entrypoints;

/**
 * The generated component is cast to this type before CountersFragment is injected (its Hilt base,
 * Hilt_CountersFragment); FragmentCImpl implements it.
 */
public interface CountersEntryPoint {
}
