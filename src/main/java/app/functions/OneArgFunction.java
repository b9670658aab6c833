package app.functions;

import kotlin.Function;

/** Functional interface with one argument. */
public interface OneArgFunction extends Function<Object> {
    /** Invokes the function with one argument. */
    Object apply2(Object arg);
}
