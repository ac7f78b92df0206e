package pl.miralin.poldrag.swiss.core;

/**
 * Two players who meet in a {@link Round}, with their result. A pair with
 * {@link Player#playerPause} is won, and one with {@link Player#playerMiss}
 * lost, by the real player from the moment it is made.
 *
 */
public class Pair {

  private final Player player1;
  private final Player player2;
  private Result result;
  /** Ranking points that the first player won (the second lost) in this pair. */
  private int stake;

  /**
   * Creates a pair.
   *
   * @param player1 first player
   * @param player2 second player
   */
  public Pair(final Player player1, final Player player2) {
    this.player1 = player1;
    this.player2 = player2;
    if ((player2 == Player.playerPause) || (player1 == Player.playerMiss))
      result = Result.resultWin;
    else if ((player1 == Player.playerPause) || (player2 == Player.playerMiss))
      result = Result.resultLoss;
  }

  public Player getPlayer1() {
    return player1;
  }

  public Player getPlayer2() {
    return player2;
  }

  public Result getResult() {
    return result;
  }

  /**
   * Sets the result.
   *
   * @param result new result, or null when there is none
   */
  public void setResult(final Result result) {
    this.result = result;
  }

  /**
   * @return points of the first player, 0 when there is no result
   */
  public int getPoints1() {
    return (result == null) ? 0 : result.getPoints1();
  }

  /**
   * @return points of the second player, 0 when there is no result
   */
  public int getPoints2() {
    return (result == null) ? 0 : result.getPoints2();
  }

  public int getStake() {
    return stake;
  }

  public void setStake(final int stake) {
    this.stake = stake;
  }
}
