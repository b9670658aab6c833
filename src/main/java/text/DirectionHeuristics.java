/*
 * Holds four shared DirectionHeuristic instances: LTR and RTL have no algorithm, while both
 * first-strong ones use TextDirectionAlgorithm.DEFAULT, and each pair differs only in the boolean,
 * false for the LTR-named one and true for the RTL-named one.
 */
package text;

import app.core.DirectionHeuristic;

public abstract class DirectionHeuristics {
  public static final DirectionHeuristic LTR =
    new DirectionHeuristic((TextDirectionAlgorithm) null, false);
  public static final DirectionHeuristic RTL =
    new DirectionHeuristic((TextDirectionAlgorithm) null, true);
  public static final DirectionHeuristic FIRST_STRONG_LTR;
  public static final DirectionHeuristic FIRST_STRONG_RTL;

  static {
    TextDirectionAlgorithm algorithm;
    FIRST_STRONG_LTR = new DirectionHeuristic(algorithm = TextDirectionAlgorithm.DEFAULT, false);
    FIRST_STRONG_RTL = new DirectionHeuristic(algorithm, true);
  }
}
