package app.functions;

import A7.a_2;

/** Functional interface with zero arguments. */
public interface ZeroArgFunction extends a_2 {
    /** Invokes the function. */
    Object get2();
}
