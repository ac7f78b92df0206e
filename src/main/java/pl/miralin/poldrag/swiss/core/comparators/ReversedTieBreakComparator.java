package pl.miralin.poldrag.swiss.core.comparators;

import java.util.Comparator;

import pl.miralin.poldrag.swiss.core.Player;
import pl.miralin.poldrag.swiss.core.Points;

/**
 * Comparators class that compares {@link Player#getPoints(int)} in natural
 * order from the first point type to the last <literal>Points.TYPES</literal>
 * type and for each player returns as a result difference of points.
 *
 */
public class ReversedTieBreakComparator implements Comparator<Player> {

  @Override
  public int compare(final Player player1, final Player player2) {
    if ((player1 == null) || (player2 == null))
      return 0;
    for (int order = 0; order < Points.TYPES; order++) {
      // The first points type that differs decides the order, lower points first. Later types only
      // break ties.
      if (player1.getPoints(order) != player2.getPoints(order))
        return (player1.getPoints(order) - player2.getPoints(order));
    }
    // All point types being equal makes the players compare as equal.
    return 0;
  }
}
