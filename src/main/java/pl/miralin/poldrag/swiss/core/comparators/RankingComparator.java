package pl.miralin.poldrag.swiss.core.comparators;

import java.util.Comparator;

import pl.miralin.poldrag.swiss.core.Player;

/**
 * Custom comparator made for ordering players by their ranking.
 *
 */
public class RankingComparator implements Comparator<Player> {

  @Override
  public int compare(final Player o1, final Player o2) {
    if ((o1 == null) || (o2 == null))
      return 0;

    // Higher ranking comes first. Null arguments compare as equal.
    return o2.getRanking() - o1.getRanking();
  }

}
