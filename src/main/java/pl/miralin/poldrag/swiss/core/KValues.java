package pl.miralin.poldrag.swiss.core;

import java.util.ArrayList;
import java.util.List;

/**
 * K values of the ELO ranking calculation, each valid from a number of players on.
 *
 */
public class KValues {

  /** K value valid for tournaments of at least {@link #getPlayers()} players. */
  public static class Entry {
    private final int players;
    private final int kValue;

    /**
     * Creates an entry.
     *
     * @param players the least number of players for this K value
     * @param kValue the K value
     */
    public Entry(final int players, final int kValue) {
      this.players = players;
      this.kValue = kValue;
    }

    public int getPlayers() {
      return players;
    }

    public int getKValue() {
      return kValue;
    }
  }

  private final List<Entry> entries = new ArrayList<Entry>();

  /**
   * @return workable list of the entries
   */
  public List<Entry> getEntries() {
    return entries;
  }

  /**
   * Returns the K value for a number of players: the one of the entry with the largest
   * player count not above it, or of the lowest entry when it is below them all.
   *
   * @param numberOfPlayers number of players of the tournament
   * @return the K value, 0 when there are no entries
   */
  public int getKValue(final int numberOfPlayers) {
    Entry best = null;
    Entry lowest = null;
    for (Entry entry : entries) {
      if ((lowest == null) || (entry.players < lowest.players))
        lowest = entry;
      if ((entry.players <= numberOfPlayers) && ((best == null) || (entry.players > best.players)))
        best = entry;
    }
    if (best == null)
      best = lowest;
    return (best == null) ? 0 : best.kValue;
  }
}
