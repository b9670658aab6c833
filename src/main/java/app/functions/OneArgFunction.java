package app.functions;

import A7.a_2;

/** Functional interface with one argument. */
public interface OneArgFunction extends a_2 {
    /** Invokes the function with one argument. */
    Object apply2(Object arg);
}
