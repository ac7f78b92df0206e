package pl.miralin.poldrag.swiss.core;

/**
 * Result of a {@link Pair}: the points of its first and of its second player.
 *
 */
public class Result {

  /** The first player wins. */
  public static final Result resultWin = new Result(2, 0);
  /** The first player loses. */
  public static final Result resultLoss = new Result(0, 2);
  /** A draw. */
  public static final Result resultDraw = new Result(1, 1);

  private final int points1;
  private final int points2;

  /**
   * Creates a result.
   *
   * @param points1 points of the first player
   * @param points2 points of the second player
   */
  public Result(final int points1, final int points2) {
    this.points1 = points1;
    this.points2 = points2;
  }

  public int getPoints1() {
    return points1;
  }

  public int getPoints2() {
    return points2;
  }

  @Override
  public String toString() {
    return points1 + ":" + points2;
  }
}
