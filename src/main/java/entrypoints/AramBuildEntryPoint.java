package entrypoints;

/**
 * AramBuildFragment's injector: the generated component is cast to this type before injection
 * (Hilt_AramBuildFragment); FragmentCImpl implements it.
 */
public interface AramBuildEntryPoint {
}
