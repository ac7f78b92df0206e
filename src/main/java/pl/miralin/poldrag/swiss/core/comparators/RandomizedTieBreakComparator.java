package pl.miralin.poldrag.swiss.core.comparators;

import java.util.Comparator;

import pl.miralin.poldrag.swiss.core.Player;

/**
 * Comparator that orders players by the first points type in descending order.
 */
public class RandomizedTieBreakComparator implements Comparator<Player> {

  @Override
  public int compare(final Player player1, final Player player2) {
    if ((player1 == null) || (player2 == null))
      return 0;

    // Higher points come first. Equal points return 0, so tied players keep their previous order
    // under a stable sort such as List.sort.
    return player2.getPoints(0) - player1.getPoints(0);
  }
}
