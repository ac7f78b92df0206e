package pl.miralin.poldrag.swiss.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.miralin.poldrag.swiss.core.comparators.CustomComparator;
import pl.miralin.poldrag.swiss.core.comparators.RandomizedTieBreakComparator;
import pl.miralin.poldrag.swiss.core.comparators.RankingComparator;
import pl.miralin.poldrag.swiss.core.comparators.ReversedTieBreakComparator;
import pl.miralin.poldrag.swiss.exceptions.SwissEmptyPlayerList;
import pl.miralin.poldrag.swiss.exceptions.SwissIllegalPairs;
import pl.miralin.poldrag.swiss.exceptions.SwissNoRounds;
import pl.miralin.poldrag.swiss.exceptions.SwissPairingNotPossible;
import pl.miralin.poldrag.swiss.exceptions.SwissPairingTopNotPossible;
import pl.miralin.poldrag.swiss.exceptions.SwissResultsNotFilled;
import pl.miralin.poldrag.swiss.exceptions.SwissTopRoundMissing;
import pl.miralin.poldrag.swiss.exceptions.SwissTournamentFinished;

/**
 * Swiss-system tournament: Swiss rounds paired by points, optionally followed
 * by an elimination phase of TOP rounds down to the final.
 *
 */
public class SwissTournament extends AbstractTournament {

  /** Creates an empty tournament. */
  public SwissTournament() {
    players = new ArrayList<Player>();
    standings = new ArrayList<Player>();
    rounds = new ArrayList<Round>();
  }

  @Override
  public Round startNewRound() throws SwissTournamentFinished, SwissEmptyPlayerList,
      SwissResultsNotFilled, SwissIllegalPairs, SwissPairingNotPossible,
      SwissPairingTopNotPossible {
    checkNewRound();
    Round last = currentRound();
    Round round;
    if ((last != null) && last.isTop()) {
      /* elimination goes on: the winners meet, first against last, down to the final */
      if (last.getTop() == 2)
        throw new SwissPairingTopNotPossible();
      List<Player> winners = new ArrayList<Player>();
      for (Pair pair : last.getPairs())
        winners.add(winner(pair));
      round = new Round(last.getTop() / 2);
      pairFirstWithLast(winners, round);
    } else {
      calculatePoints();
      List<Player> order = activePlayers();
      if (rounds.isEmpty()) {
        Collections.sort(order, new RankingComparator());
      } else {
        Collections.shuffle(order);
        Collections.sort(order, new RandomizedTieBreakComparator());
      }
      if (order.size() % 2 != 0)
        order.add(Player.playerPause);
      round = new Round(0);
      /* a second pause for a player only when no pairing is possible without it */
      if (!pairSwiss(order, round, false) && !pairSwiss(order, round, true))
        throw new SwissPairingNotPossible();
      addMisses(round);
    }
    rounds.add(round);
    return round;
  }

  @Override
  public Round startEmptyRound() throws SwissTournamentFinished, SwissEmptyPlayerList,
      SwissResultsNotFilled, SwissIllegalPairs, SwissPairingTopNotPossible {
    checkNewRound();
    if (findInitialTop() != 0)
      throw new SwissPairingTopNotPossible();
    Round round = new Round(0);
    addMisses(round);
    rounds.add(round);
    return round;
  }

  @Override
  public Round startTopRound(final int top) throws SwissTournamentFinished,
      SwissEmptyPlayerList, SwissResultsNotFilled, SwissIllegalPairs,
      SwissPairingTopNotPossible {
    checkNewRound();
    List<Player> order = activePlayers();
    if ((top < 2) || ((top & (top - 1)) != 0) || (top > order.size())
        || (findInitialTop() != 0))
      throw new SwissPairingTopNotPossible();
    calculatePoints();
    Collections.sort(order, Collections.reverseOrder(new ReversedTieBreakComparator()));
    Round round = new Round(top);
    pairFirstWithLast(order.subList(0, top), round);
    rounds.add(round);
    return round;
  }

  @Override
  public void deleteLastRound() throws SwissNoRounds, SwissTournamentFinished {
    if (isFinished())
      throw new SwissTournamentFinished();
    if (rounds.isEmpty())
      throw new SwissNoRounds();
    rounds.remove(rounds.size() - 1);
  }

  @Override
  public void finishTournament() throws SwissResultsNotFilled, SwissIllegalPairs,
      SwissEmptyPlayerList, SwissTournamentFinished, SwissNoRounds, SwissTopRoundMissing {
    if (isFinished())
      throw new SwissTournamentFinished();
    if (players.isEmpty())
      throw new SwissEmptyPlayerList();
    if (rounds.isEmpty())
      throw new SwissNoRounds();
    Round last = currentRound();
    validateRound(last);
    if (last.isTop() && (last.getTop() != 2))
      throw new SwissTopRoundMissing();
    calculatePoints();
    calculateRanking();

    /* players of the elimination first: reserved2 tells how far each came (0 - the winner) */
    List<Player> top = new ArrayList<Player>();
    for (int i = rounds.size() - 1; (i >= 0) && rounds.get(i).isTop(); i--) {
      for (Pair pair : rounds.get(i).getPairs()) {
        Player winner = winner(pair);
        Player loser = (winner == pair.getPlayer1()) ? pair.getPlayer2() : pair.getPlayer1();
        loser.setReserved2(Integer.numberOfTrailingZeros(rounds.get(i).getTop()));
        top.add(loser);
        if (rounds.get(i) == last) {
          winner.setReserved2(0);
          top.add(winner);
        }
      }
    }
    Collections.sort(top, new CustomComparator());
    List<Player> others = new ArrayList<Player>(players);
    others.removeAll(top);
    Collections.sort(others, Collections.reverseOrder(new ReversedTieBreakComparator()));
    standings.clear();
    standings.addAll(top);
    standings.addAll(others);
    isFinished = true;
  }

  /**
   * Works out every player's points of each {@link Points} type from the Swiss rounds.
   * The pause counts as a win, a MISS as a loss.
   */
  public void calculatePoints() {
    for (Player player : players)
      for (int type = 0; type < Points.TYPES; type++)
        player.setPoints(type, 0);
    List<Pair> pairs = new ArrayList<Pair>();
    for (Round round : rounds)
      if (!round.isTop())
        pairs.addAll(round.getPairs());
    for (Pair pair : pairs)
      if (pair.getResult() != null) {
        addPoints(pair.getPlayer1(), Points.MATCH, Integer.signum(pair.getPoints1() - pair.getPoints2()) + 1);
        addPoints(pair.getPlayer2(), Points.MATCH, Integer.signum(pair.getPoints2() - pair.getPoints1()) + 1);
        addPoints(pair.getPlayer1(), Points.RESULT, pair.getPoints1());
        addPoints(pair.getPlayer2(), Points.RESULT, pair.getPoints2());
      }
    for (Pair pair : pairs)
      if (isReal(pair.getPlayer1()) && isReal(pair.getPlayer2())) {
        addPoints(pair.getPlayer1(), Points.OPPONENTS, pair.getPlayer2().getPoints(Points.MATCH));
        addPoints(pair.getPlayer2(), Points.OPPONENTS, pair.getPlayer1().getPoints(Points.MATCH));
      }
  }

  private static boolean isReal(final Player player) {
    return (player != Player.playerPause) && (player != Player.playerMiss);
  }

  private static void addPoints(final Player player, final int type, final int value) {
    if (isReal(player))
      player.setPoints(type, player.getPoints(type) + value);
  }

  /** Checks that a new round may start. */
  private void checkNewRound() throws SwissTournamentFinished, SwissEmptyPlayerList,
      SwissResultsNotFilled, SwissIllegalPairs {
    if (isFinished())
      throw new SwissTournamentFinished();
    if (players.isEmpty())
      throw new SwissEmptyPlayerList();
    if (currentRound() != null)
      validateRound(currentRound());
  }

  private List<Player> activePlayers() {
    List<Player> active = new ArrayList<Player>();
    for (Player player : players)
      if (!player.isLeaved())
        active.add(player);
    return active;
  }

  /** Gives each player who has left a MISS in the round. */
  private void addMisses(final Round round) {
    for (Player player : players)
      if (player.isLeaved())
        round.addPair(player, Player.playerMiss);
  }

  /** The winner of an elimination pair; a draw goes to the first (higher seeded) player. */
  private static Player winner(final Pair pair) {
    return (pair.getPoints2() > pair.getPoints1()) ? pair.getPlayer2() : pair.getPlayer1();
  }

  /** Pairs the 1st with the last, the 2nd with the last but one, and so on. */
  private static void pairFirstWithLast(final List<Player> order, final Round round) {
    for (int i = 0; i < order.size() / 2; i++)
      round.addPair(order.get(i), order.get(order.size() - 1 - i));
  }

  /** Tells whether two players have met in a round (a player who paused has met the pause). */
  private boolean met(final Player player1, final Player player2) {
    for (Round round : rounds) {
      Pair pair = round.getPairWithPlayer(player1);
      if ((pair != null) && ((pair.getPlayer1() == player2) || (pair.getPlayer2() == player2)))
        return true;
    }
    return false;
  }

  /**
   * Pairs the free players in their order, each with the first one after him that he
   * has not met, going back where that leads to a dead end.
   *
   * @param free players to pair, best first, the pause last; restored when no pairing exists
   * @param round round the pairs are added to
   * @param pauseAgain whether a player may pause a second time
   * @return true if all players were paired
   */
  private boolean pairSwiss(final List<Player> free, final Round round, final boolean pauseAgain) {
    if (free.isEmpty())
      return true;
    Player first = free.remove(0);
    for (int i = 0; i < free.size(); i++) {
      Player second = free.get(i);
      if (met(first, second) && (!pauseAgain || (second != Player.playerPause)))
        continue;
      free.remove(i);
      Pair pair = round.addPair(first, second);
      if (pairSwiss(free, round, pauseAgain))
        return true;
      round.getPairs().remove(pair);
      free.add(i, second);
    }
    free.add(0, first);
    return false;
  }
}
