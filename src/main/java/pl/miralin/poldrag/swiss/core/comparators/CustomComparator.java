package pl.miralin.poldrag.swiss.core.comparators;

import java.util.Comparator;

import pl.miralin.poldrag.swiss.core.Player;

/**
 * Comparator used for sorting players. Players are ordered by their reserved2 value
 * (optionally reversed) and then by the first points type in descending order.
 * The pause place holder is always sorted to the bottom of player's list.
 *
 */
public class CustomComparator implements Comparator<Player> {
  private boolean reversed = false;

  /** Creates default custom comparator. */
  public CustomComparator() {
  }

  /**
   * Creates a custom comparator.
   *
   * @param reversed is comparator reversed or not
   */
  public CustomComparator(final boolean reversed) {
    this.reversed = reversed;
  }

  @Override
  public int compare(final Player first, final Player second) {
    // Nulls and identical objects compare as equal, which also covers PAUSE compared with itself.
    if ((first == null) || (second == null) || (first == second))
      return 0;

    /*
     * if first or seconds is equal to playerPause object then condition playerPause > player
     * is checked
     */
    if (first == Player.playerPause)
      return 1;
    else if (second == Player.playerPause)
      return -1;
    // PAUSE has already been sorted after every other player. From here on, reserved2 ascends, or
    // descends when reversed.
    int result;
    /* comparison by reserved2 value */
    if (reversed)
      result = second.getReserved2() - first.getReserved2();
    else
      result = first.getReserved2() - second.getReserved2();
    if (result != 0)
      return result;

    // Equal reserved2 values put more points first.
    return second.getPoints(0) - first.getPoints(0);
  }
}
