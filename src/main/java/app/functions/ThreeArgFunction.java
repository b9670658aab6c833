package app.functions;

import A7.a_2;

/** Functional interface with three arguments. */
public interface ThreeArgFunction extends a_2 {
    /** Invokes the function with three arguments. */
    Object apply3(Object arg1, Object arg2, Object arg3);
}
