package di;

/**
 * DravoNiaFragment's injector: the generated component is cast to this type before injection
 * (Hilt_DravoNiaFragment); FragmentCImpl implements it.
 */
public interface DravoNiaComponent {
}
