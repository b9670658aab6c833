package app.functions;

import kotlin.Function;

/** Functional interface with two arguments. */
public interface TwoArgFunction extends Function<Object> {
    /** Invokes the function with two arguments. */
    Object combine(Object arg1, Object arg2);
}
