package entrypoints;

/**
 * The generated component is cast to this type before GuideFragment is injected (its Hilt base,
 * Hilt_GuideFragment); FragmentCImpl implements it.
 */
public interface GuideEntryPoint {
}
