package app.functions;

import A7.a_2;

/** Functional interface with four arguments. */
public interface FourArgFunction extends a_2 {
    /**
     * Invokes the function with four arguments and returns an untyped result.
     */
    public abstract Object apply4(Object arg1, Object arg2, Object arg3, Object arg4);
}
