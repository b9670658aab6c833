package app.build.ui;

public abstract class ComponentFactory {
    /**
     * Always passes zero as the builder's second argument; callers cannot choose it.
     */
    public static ComponentBuilder create(int componentId) {
        return new ComponentBuilder(componentId, 0);
    }
}
