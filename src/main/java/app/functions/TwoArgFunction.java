package app.functions;

import A7.a_2;

/** Functional interface with two arguments. */
public interface TwoArgFunction extends a_2 {
    /** Invokes the function with two arguments. */
    Object combine(Object arg1, Object arg2);
}
