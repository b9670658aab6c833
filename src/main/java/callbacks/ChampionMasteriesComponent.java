package callbacks;

/**
 * ChampionMasteriesFragment's injector: the generated component is cast to this type before
 * injection.
 */
public interface ChampionMasteriesComponent {
}
