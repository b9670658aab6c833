package app.functions;

import kotlin.Function;

/** Functional interface with zero arguments. */
public interface ZeroArgFunction extends Function<Object> {
    /** Invokes the function. */
    Object get2();
}
