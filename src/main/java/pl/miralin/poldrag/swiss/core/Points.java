package pl.miralin.poldrag.swiss.core;

/**
 * The types of points a player collects in the Swiss rounds, in the order
 * used for the standings: the main score first, then the tie-breaks.
 *
 */
public final class Points {

  /** Match points: 2 for a win, 1 for a draw, 0 for a loss. */
  public static final int MATCH = 0;
  /** Tie-break: the sum of the real opponents' match points. */
  public static final int OPPONENTS = 1;
  /** Tie-break: the sum of the player's own result points. */
  public static final int RESULT = 2;
  /** Number of point types. */
  public static final int TYPES = 3;

  private Points() {
  }
}
