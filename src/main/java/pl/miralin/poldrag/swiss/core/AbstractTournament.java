package pl.miralin.poldrag.swiss.core;

import java.util.ArrayList;
import java.util.List;

import pl.miralin.poldrag.swiss.exceptions.SwissIllegalPairs;
import pl.miralin.poldrag.swiss.exceptions.SwissIllegalPlayerName;
import pl.miralin.poldrag.swiss.exceptions.SwissPlayerNameCollision;
import pl.miralin.poldrag.swiss.exceptions.SwissResultsNotFilled;
import pl.miralin.poldrag.swiss.exceptions.SwissTournamentFinished;

/**
 * AbstractTournament is a common base for tournament implementations.
 * It contains all members and methods that are common.
 *
 */
public abstract class AbstractTournament implements Tournament {

  /** Algorithm used for ranking calculation. See {@link #confRankingAlgorithm}. */
  public static final int ALGORITHM_ELO_ROUND = 0;
  /** Algorithm used for ranking calculation. See {@link #confRankingAlgorithm}. */
  public static final int ALGORITHM_ELO_TOURNAMENT = 1;

  /** List of Players registered in the tournament. */
  protected List<Player> players;
  /** Standings of the tournament. */
  protected List<Player> standings;
  /** List of rounds created in this tournament. */
  protected List<Round> rounds;
  /** Flag indicating that tournament is finished. */
  protected boolean isFinished;

  /** Algorithm used for ranking calculation - value of this member should be one of: {@link #ALGORITHM_ELO_ROUND} or {@link #ALGORITHM_ELO_TOURNAMENT}. */
  public static int confRankingAlgorithm;
  /** Configuration of K values used for ranking calculation. See {@link KValues}. */
  public static KValues confRankingKValues;
  /** Initial Player's ranking. */
  public static int confRankingInitial;

  /* default ranking settings */
  static {
    confRankingAlgorithm = ALGORITHM_ELO_ROUND;
    confRankingInitial = 1500;
    confRankingKValues = new KValues();
    // The default K table holds a single entry. calculateRanking picks one K value from it using
    // the number of registered players.
    confRankingKValues.getEntries().add(new KValues.Entry(1, 32));
  }

  static int getInitialRanking() {
    return confRankingInitial;
  }

  @Override
  public boolean addPlayer(Player newPlayer) throws SwissPlayerNameCollision,
      SwissIllegalPlayerName, SwissTournamentFinished {
    boolean missAdded = false;
    boolean alreadyAdded = false;

    /* check tournament is finished or not */
    if (isFinished())
      throw new SwissTournamentFinished();

    /* reserved names check - will throw exception if name of player is reserved */
    if ((newPlayer.getName().equals(Player.PLAYER_NAME_PAUSE))
        || (newPlayer.getName().equals(Player.PLAYER_NAME_MISS))) {
      throw new SwissIllegalPlayerName();
    }

    for (Player player : players) {
      if (newPlayer.getName().equals(player.getName())) {
        /*
         * when player with new player's name exists and he has leaved - this
         * is the case, we set players leave status to false and hack the
         * newPlayer reference - we will store the players object reference in
         * players list and below add pair if matches to previous rounds
         */
        if (player.isLeaved()) {
          player.setLeaved(false);
          // A returning player who had left reuses the existing object, so his pairs in earlier
          // rounds still refer to him and he is not listed twice.
          newPlayer = player;
          alreadyAdded = true;
        } else { // when player's name conflicts with not leaved player's name
          throw new SwissPlayerNameCollision();
        }
      }
    }

    /*
     * next - add player to players list. We do this only when most previous
     * check passed with no exceptions (also when we hacked with newPlayer ref
     * - we dont want to put this object in players list)
     */
    if (!alreadyAdded) {
      players.add(newPlayer);
    }

    /*
     * the new player may not have played some of the previous rounds,
     * so MISS results are added for him in those rounds.
     */
    if (!rounds.isEmpty()) {
      // Every normal round without a pair for this player gets a MISS pair, including the current
      // round. TOP rounds are left untouched.
      for (Round r : rounds) {
        /*
         * TOP rounds are not considered here -> if new player is not registered
         * in a normal round we add missed result
         */
        if (!r.isTop() && r.getPairWithPlayer(newPlayer) == null) {
          /* add miss result */
          r.addPair(newPlayer, Player.playerMiss);
          missAdded = true;
        }
      }
    }

    // True only when at least one MISS pair was added.
    return missAdded;
  }

  @Override
  public boolean isPlayerPaired(final Player player) {
    Pair pair;
    for (Round r : rounds)
      /*
       * for all rounds we fetch pair that contains the argument player,
       * and if neither side of it is a MISS placeholder we return true
       */
      if ((pair = r.getPairWithPlayer(player)) != null
          && (pair.getPlayer1() != Player.playerMiss)
          && (pair.getPlayer2() != Player.playerMiss))
        return true;

    return false;
  }

  /**
   * Delete passed player in tournament. A player that was already paired is only marked as leaved,
   * otherwise all his {@link Pair}s are removed from {@link Round}s.
   *
   * @param delPlayer Player to delete.
   * @throws SwissTournamentFinished if tournament is already finished
   */
  public void delPlayer(final Player delPlayer) throws SwissTournamentFinished {
    /* check tournament is finished or not */
    if (isFinished())
      throw new SwissTournamentFinished();
    // A player with real games keeps his object, so past results and rankings stay intact.
    // Otherwise his MISS or PAUSE pairs are dropped along with him.
    if (isPlayerPaired(delPlayer)) {
      delPlayer.setLeaved(true);
    } else {
      Pair pair;
      for (Round r : rounds)
        if ((pair = r.getPairWithPlayer(delPlayer)) != null)
          r.getPairs().remove(pair);
      players.remove(delPlayer);
    }
  }

  @Override
  public void delPlayer(final int playerIndex) throws SwissTournamentFinished {
    try {
      // An out-of-range index is ignored without any error.
      delPlayer(players.get(playerIndex));
    } catch (IndexOutOfBoundsException e) {
    }
  }

  @Override
  public Round currentRound() {
    if (rounds.isEmpty())
      return null;
    return rounds.get(rounds.size() - 1);
  }

  @Override
  public int getRoundsCount() {
    return rounds.size();
  }

  @Override
  public Round getRound(final int number) {
    if ((number < 0) || (number >= rounds.size()))
      return null;
    else
      return rounds.get(number);
  }

  @Override
  public List<Pair> getPlayerPairs(final Player player) {
    List<Pair> pairList = new ArrayList<Pair>();
    Pair pair;
    for (Round r : rounds)
      if ((pair = r.getPairWithPlayer(player)) != null)
        pairList.add(pair);

    return pairList;
  }

  /**
   * Method calculates ranking of players.
   */
  protected void calculateRanking() {
    // Rankings are recomputed from every round on each call, always starting from the stored
    // ranking.
    for (Player player : players)
      player.setNewRanking(player.getRanking());
    int kVal = confRankingKValues.getKValue(players.size());

    for (Round r : rounds)
      for (Pair p : r.getPairs()) {
        Player player1 = p.getPlayer1();
        Player player2 = p.getPlayer2();
        // Pairs involving PAUSE or MISS never change rankings.
        if ((player1 == Player.playerPause) || (player1 == Player.playerMiss) || (player2 == Player.playerPause)
            || (player2 == Player.playerMiss))
          continue;

        /* Calculate Expected Result (Exp) of a match */
        double rankDiff;
        // The tournament mode uses rankings from before the tournament. The round mode uses
        // rankings already moved by earlier pairs, so the order of rounds and pairs changes the
        // result.
        if (confRankingAlgorithm == ALGORITHM_ELO_TOURNAMENT)
          rankDiff = player2.getRanking() - player1.getRanking();
        else // (confRankingAlgorithm == ALGORITHM_ELO_ROUND)
          rankDiff = player2.getNewRanking() - player1.getNewRanking();
        // The difference is clamped to 400, which keeps player1's expected score between about
        // 0.09 and 0.91.
        if (rankDiff > 400.0)
          rankDiff = 400.0;
        else if (rankDiff < -400.0)
          rankDiff = -400.0;
        // This is player1's expected score. For 1600 against 1500, rankDiff is -100, 10^-0.25 is
        // about 0.56, and winExp is about 0.64.
        final double winExp = 1.0 / (1.0 + Math.pow(10, rankDiff / 400.0));

        /* Next we calculate score for the match. */
        int points1 = p.getPoints1();
        int points2 = p.getPoints2();
        final double outcome;
        // Equal points count as 0.5 and a shutout counts as 0 or 1. Otherwise the score is
        // player1's share of the points, so 3:1 gives 0.75.
        if (points1 == points2)
          outcome = 0.5;
        else if (points1 == 0)
          outcome = 0.0;
        else if (points2 == 0)
          outcome = 1.0;
        else
          outcome = (double) points1 / (points2 + points1);

        /* Calculate New Rating (Rnew) */
        int stake = (int) Math.round(kVal * (outcome - winExp));
        // With K 32, outcome 0.75 and winExp 0.64, the stake is round(3.52), which is 4.
        p.setStake(stake);
        // Rankings change as a zero sum: player2 loses exactly what player1 gains.
        player1.setNewRanking(player1.getNewRanking() + stake);
        player2.setNewRanking(player2.getNewRanking() - stake);
      }
  }

  @Override
  public int findInitialTop() {
    if (rounds.isEmpty()) {
      return 0;
    } else {
      int roundNum = rounds.size() - 1;
      int initTop = 0;
      // This walks back over the trailing run of TOP rounds and keeps the earliest one's top. TOP
      // 8, 4, 2 gives 8. If the last round is not TOP, the result is 0.
      while ((roundNum >= 0) && rounds.get(roundNum).isTop()) {
        initTop = rounds.get(roundNum).getTop();
        roundNum--;
      }
      return initTop;
    }
  }

  /**
   * Checks whether round that is creating is not ruining conditioning of "pairing constraints".
   *
   * @param round result to check
   * @throws SwissResultsNotFilled when results are not entered
   * @throws SwissIllegalPairs when a pair has no real player, a player is paired twice,
   *         a player is missing from a normal round or a TOP round's pair count is not a power of 2
   */
  public void validateRound(final Round round) throws SwissResultsNotFilled,
      SwissIllegalPairs {
    /* reserved2 is set for Players to indicate that given Player is in some pair. Values: */
    /* 0 - not found in any pair yet, 1 - found in a pair */
    if (!round.allResultsFilled())
      throw new SwissResultsNotFilled();

    // reserved2 must be reset before marking. PAUSE is reset too, so it may appear in only one
    // pair per round. MISS is never marked, so any number of MISS pairs is allowed.
    Player.playerPause.setReserved2(0);
    for (int i = 1; i <= players.size(); i++)
      players.get(i - 1).setReserved2(0);
    /* for Pair in Round - check that each pair has a real player and no player is paired twice */
    for (Pair pair : round.getPairs()) {
      if (((pair.getPlayer1() == Player.playerPause) || (pair.getPlayer1() == Player.playerMiss))
          && ((pair.getPlayer2() == Player.playerPause) || (pair.getPlayer2() == Player.playerMiss)))
        throw new SwissIllegalPairs();
      if (pair.getPlayer1() != Player.playerMiss) {
        if (pair.getPlayer1().getReserved2() != 0)
          throw new SwissIllegalPairs();
        else
          pair.getPlayer1().setReserved2(1);
      }
      if (pair.getPlayer2() != Player.playerMiss) {
        if (pair.getPlayer2().getReserved2() != 0)
          throw new SwissIllegalPairs();
        else
          pair.getPlayer2().setReserved2(1);
      }
    }

    if (!round.isTop()) {
      // for all Players within players list the reserved field can't be 0!
      for (Player player : players) {
        // In a normal round, every listed player must appear in some pair.
        if (player.getReserved2() == 0) {
          throw new SwissIllegalPairs();
        }
      }
    } else { // round.isTop() == true
      int numOfPairs = round.getPairs().size();
      /* only when numOfPairs is power of 2 */
      if ((numOfPairs & (numOfPairs - 1)) != 0) {
        throw new SwissIllegalPairs();
      }
    }
  }

  @Override
  public List<Player> getPlayerList() {
    // This returns the internal list itself, so changes made by callers change the tournament.
    return players;
  }

  @Override
  public List<Player> getStandings() {
    return standings;
  }

  @Override
  public boolean isFinished() {
    return isFinished;
  }

  @Override
  public void resumeTournament() throws SwissTournamentFinished {
    /* check tournament is finished or not */
    if (!isFinished()) {
      // The finished exception is also thrown when resuming a tournament that is not finished.
      throw new SwissTournamentFinished();
    } else {
      standings.clear();
      isFinished = false;
    }
  }

}
