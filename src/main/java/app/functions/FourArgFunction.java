package app.functions;

import kotlin.Function;

/** Functional interface with four arguments. */
public interface FourArgFunction extends Function<Object> {
    /**
     * Invokes the function with four arguments and returns an untyped result.
     */
    public abstract Object apply4(Object arg1, Object arg2, Object arg3, Object arg4);
}
