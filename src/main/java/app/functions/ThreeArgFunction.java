package app.functions;

import kotlin.Function;

/** Functional interface with three arguments. */
public interface ThreeArgFunction extends Function<Object> {
    /** Invokes the function with three arguments. */
    Object apply3(Object arg1, Object arg2, Object arg3);
}
