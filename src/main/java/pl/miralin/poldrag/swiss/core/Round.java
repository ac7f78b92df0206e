package pl.miralin.poldrag.swiss.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A round of the tournament: a Swiss round, or an elimination (TOP) round.
 *
 */
public class Round {

  /** 0 for a Swiss round, else the number of players of the elimination round. */
  private final int top;
  private final List<Pair> pairs = new ArrayList<Pair>();

  /**
   * Creates an empty round.
   *
   * @param top 0 for a Swiss round, else the number of players of the elimination round
   */
  public Round(final int top) {
    this.top = top;
  }

  public boolean isTop() {
    return top != 0;
  }

  public int getTop() {
    return top;
  }

  /**
   * @return workable list of the pairs of this round
   */
  public List<Pair> getPairs() {
    return pairs;
  }

  /**
   * Finds the pair where a player sits.
   *
   * @param player player to find
   * @return the pair, or null when the player is in none
   */
  public Pair getPairWithPlayer(final Player player) {
    for (Pair pair : pairs)
      if ((pair.getPlayer1() == player) || (pair.getPlayer2() == player))
        return pair;
    return null;
  }

  /**
   * Adds a new pair to this round.
   *
   * @param player1 first player
   * @param player2 second player
   * @return the pair added
   */
  public Pair addPair(final Player player1, final Player player2) {
    Pair pair = new Pair(player1, player2);
    pairs.add(pair);
    return pair;
  }

  /**
   * @return true if every pair has a result
   */
  public boolean allResultsFilled() {
    for (Pair pair : pairs)
      if (pair.getResult() == null)
        return false;
    return true;
  }
}
