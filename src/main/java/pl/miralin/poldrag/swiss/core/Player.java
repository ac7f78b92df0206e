package pl.miralin.poldrag.swiss.core;

/**
 * A player registered in the tournament. Two shared placeholders stand for
 * the pause ({@link #playerPause}) and for a round not played ({@link #playerMiss}).
 *
 */
public class Player {

  /** Reserved name of the pause placeholder. */
  public static final String PLAYER_NAME_PAUSE = "PAUSE";
  /** Reserved name of the miss placeholder. */
  public static final String PLAYER_NAME_MISS = "MISS";
  /** Placeholder opponent of a player who pauses: that player wins. */
  public static final Player playerPause = new Player(PLAYER_NAME_PAUSE, 0);
  /** Placeholder opponent of a player who did not play a round: that player loses. */
  public static final Player playerMiss = new Player(PLAYER_NAME_MISS, 0);

  private String name;
  private int ranking;
  private int newRanking;
  private boolean leaved;
  /** Work field of the tournament's algorithms. */
  private int reserved2;
  /** Points of each {@link Points} type. */
  private final int[] points = new int[Points.TYPES];

  /**
   * Creates a player with the initial ranking of the tournament settings.
   *
   * @param name name of the player
   */
  public Player(final String name) {
    this(name, AbstractTournament.getInitialRanking());
  }

  /**
   * Creates a player.
   *
   * @param name name of the player
   * @param ranking ranking of the player
   */
  public Player(final String name, final int ranking) {
    this.name = name;
    this.ranking = ranking;
    this.newRanking = ranking;
  }

  /**
   * Checks that a name may be given to a player: not empty and not reserved.
   *
   * @param name name to check
   * @return true if the name is legal
   */
  public static boolean validateName(final String name) {
    return (name != null) && !name.isEmpty() && !name.equals(PLAYER_NAME_PAUSE)
        && !name.equals(PLAYER_NAME_MISS);
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public int getRanking() {
    return ranking;
  }

  public void setRanking(final int ranking) {
    this.ranking = ranking;
  }

  public int getNewRanking() {
    return newRanking;
  }

  public void setNewRanking(final int newRanking) {
    this.newRanking = newRanking;
  }

  public boolean isLeaved() {
    return leaved;
  }

  public void setLeaved(final boolean leaved) {
    this.leaved = leaved;
  }

  public int getReserved2() {
    return reserved2;
  }

  public void setReserved2(final int reserved2) {
    this.reserved2 = reserved2;
  }

  /**
   * Returns the points of a type.
   *
   * @param type one of the {@link Points} types
   * @return points of that type
   */
  public int getPoints(final int type) {
    return points[type];
  }

  void setPoints(final int type, final int value) {
    points[type] = value;
  }

  @Override
  public String toString() {
    return name;
  }
}
