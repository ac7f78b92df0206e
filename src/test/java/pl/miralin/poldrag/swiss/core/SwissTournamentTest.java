/*
 * Tests SwissTournament through whole tournaments: Swiss pairing, backtracking when a pairing hits
 * a dead end, players leaving and joining late, elimination rounds and the exceptions that guard
 * each step. The helpers build a field of ranked players, fill open results, and turn a pair into
 * a key that does not depend on player order. Each test keeps the call order the class enforces:
 * start a round, fill every result, and only then start the next round or finish.
 */
package pl.miralin.poldrag.swiss.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import pl.miralin.poldrag.swiss.exceptions.SwissEmptyPlayerList;
import pl.miralin.poldrag.swiss.exceptions.SwissException;
import pl.miralin.poldrag.swiss.exceptions.SwissIllegalPairs;
import pl.miralin.poldrag.swiss.exceptions.SwissNoRounds;
import pl.miralin.poldrag.swiss.exceptions.SwissPairingNotPossible;
import pl.miralin.poldrag.swiss.exceptions.SwissPairingTopNotPossible;
import pl.miralin.poldrag.swiss.exceptions.SwissResultsNotFilled;
import pl.miralin.poldrag.swiss.exceptions.SwissTopRoundMissing;
import pl.miralin.poldrag.swiss.exceptions.SwissTournamentFinished;

public class SwissTournamentTest {

  /** A tournament of players P1..Pn, P1 ranked lowest. */
  private static SwissTournament tournament(final int n) throws SwissException {
    SwissTournament tournament = new SwissTournament();
    for (int i = 1; i <= n; i++)
      tournament.addPlayer(new Player("P" + i, 1000 + 100 * i));
    return tournament;
  }

  /** The first player of each open pair wins. */
  private static Round play(final Round round) {
    // Only pairs without a result are filled, so a result set beforehand, such as a top-round
    // loss, is kept; the round is returned so calls can be chained.
    for (Pair pair : round.getPairs())
      if (pair.getResult() == null)
        pair.setResult(Result.resultWin);
    return round;
  }

  private static String key(final Pair pair) {
    // Sorting the two players by name makes A against B and B against A give the same key, so a
    // set of keys catches a repeated meeting; the key text itself is built from each player's
    // toString.
    int order = pair.getPlayer1().getName().compareTo(pair.getPlayer2().getName());
    return (order < 0) ? pair.getPlayer1() + "-" + pair.getPlayer2() : pair.getPlayer2() + "-" + pair.getPlayer1();
  }

  @Test
  public void swissRoundsPairNoOneTwiceAndGiveThePauseToANewPlayerEachTime() throws SwissException {
    SwissTournament tournament = tournament(5);
    Set<String> pairs = new HashSet<String>();
    Set<Player> paused = new HashSet<Player>();
    // Five players give three pairs per round, one of them a pause, so three rounds add nine
    // distinct keys and three distinct paused players.
    for (int r = 0; r < 3; r++) {
      Round round = play(tournament.startNewRound());
      assertEquals(3, round.getPairs().size());
      for (Pair pair : round.getPairs()) {
        assertTrue(pairs.add(key(pair)));
        if (pair.getPlayer2() == Player.playerPause)
          assertTrue(paused.add(pair.getPlayer1()));
      }
      // In the first round the two highest-ranked players, P4 and P5, make up the first pair.
      if (r == 0)
        assertEquals("P4-P5", key(round.getPairs().get(0)));
    }
    assertEquals(3, paused.size());

    // Two players can meet only once, so a second round cannot be paired; the round count stays 1,
    // which shows the failed call leaves no partial round behind.
    SwissTournament two = tournament(2);
    play(two.startNewRound());
    assertThrows(SwissPairingNotPossible.class, two::startNewRound);
    assertEquals(1, two.getRoundsCount());
  }

  @Test
  public void pairingGoesBackFromADeadEnd() throws SwissException {
    SwissTournament tournament = tournament(4);
    Player a = tournament.getPlayerList().get(0), b = tournament.getPlayerList().get(1);
    Player c = tournament.getPlayerList().get(2), d = tournament.getPlayerList().get(3);
    // Round one has A beat D and C beat B; round two has B draw with D while A and C are marked
    // missing.
    Round round = tournament.startEmptyRound();
    round.addPair(a, d).setResult(Result.resultWin);
    round.addPair(c, b).setResult(Result.resultWin);
    round = tournament.startEmptyRound();
    round.addPair(b, d).setResult(Result.resultDraw);
    round.addPair(a, Player.playerMiss);
    round.addPair(c, Player.playerMiss);
    /* A and C lead and have not met, but then B and D would meet again */
    round = tournament.startNewRound();
    // Pairing A with C would leave B against D a second time, and A and D have already met, so A
    // against B with C against D is the only legal outcome; the check accepts B on either side of
    // A's pair.
    assertSame(b, round.getPairWithPlayer(a).getPlayer1() == a ? round.getPairWithPlayer(a).getPlayer2()
        : round.getPairWithPlayer(a).getPlayer1());
    assertEquals(2, round.getPairs().size());
  }

  @Test
  public void playersWhoLeaveMissTheirRoundsAndLatePlayersMissTheEarlierOnes() throws SwissException {
    SwissTournament tournament = tournament(4);
    Round first = play(tournament.startNewRound());
    Player left = tournament.getPlayerList().get(0);
    // A player who has already played is kept in the list and marked as leaved rather than
    // removed.
    tournament.delPlayer(0);
    assertTrue(left.isLeaved());

    Player late = new Player("Late", 1000);
    assertTrue(tournament.addPlayer(late));
    // A late player gets a missing pair in each round that was played before they joined.
    assertSame(Player.playerMiss, first.getPairWithPlayer(late).getPlayer2());
    // Deleting the late player at index 4 removes them from the list and from the first round,
    // which drops back to two pairs.
    tournament.delPlayer(4);
    assertFalse(tournament.getPlayerList().contains(late));
    assertEquals(2, first.getPairs().size());
    tournament.addPlayer(late);

    Round second = tournament.startNewRound();
    assertSame(Player.playerMiss, second.getPairWithPlayer(left).getPlayer2());
    // Four active players make two pairs, and the leaved player gets a third, missing pair.
    assertEquals(3, second.getPairs().size());
    play(second);
    tournament.validateRound(second);

    // Adding a player with the leaved player's name is refused, but it clears the leaved flag and
    // does not add a sixth entry.
    assertFalse(tournament.addPlayer(new Player(left.getName())));
    assertFalse(left.isLeaved());
    assertEquals(5, tournament.getPlayerList().size());
  }

  @Test
  public void eliminationRunsToTheFinalAndTheStandingsFollowHowFarEachCame() throws SwissException {
    SwissTournament tournament = tournament(5);
    play(tournament.startNewRound());
    play(tournament.startNewRound());
    // With five players a top round of 3 or 8 is refused while 4 is accepted.
    assertThrows(SwissPairingTopNotPossible.class, () -> tournament.startTopRound(3));
    assertThrows(SwissPairingTopNotPossible.class, () -> tournament.startTopRound(8));

    Round semi = tournament.startTopRound(4);
    assertEquals(4, semi.getTop());
    Player seed1 = semi.getPairs().get(0).getPlayer1();
    // These checks hold the seeding: the first seed leads the first pair, and the weakest of the
    // four plays second in the first pair.
    assertTrue(seed1.getPoints(Points.MATCH) >= semi.getPairs().get(1).getPlayer1().getPoints(Points.MATCH));
    assertTrue(semi.getPairs().get(1).getPlayer2().getPoints(Points.MATCH)
        >= semi.getPairs().get(0).getPlayer2().getPoints(Points.MATCH));
    // The loss sends the second player of the first pair through, and the win sends the first
    // player of the second pair through.
    semi.getPairs().get(0).setResult(Result.resultLoss);
    semi.getPairs().get(1).setResult(Result.resultWin);
    // While a top round is under way, empty and further top rounds are refused, and finishing
    // needs the final to be played.
    assertThrows(SwissPairingTopNotPossible.class, tournament::startEmptyRound);
    assertThrows(SwissPairingTopNotPossible.class, () -> tournament.startTopRound(2));
    assertThrows(SwissTopRoundMissing.class, tournament::finishTournament);

    // Starting a new round after the semi-final pairs the two winners, in the order of their
    // semi-final pairs.
    Round fin = tournament.startNewRound();
    assertEquals(2, fin.getTop());
    assertSame(semi.getPairs().get(0).getPlayer2(), fin.getPairs().get(0).getPlayer1());
    assertSame(semi.getPairs().get(1).getPlayer1(), fin.getPairs().get(0).getPlayer2());
    play(fin);
    assertThrows(SwissPairingTopNotPossible.class, tournament::startNewRound);

    tournament.finishTournament();
    assertTrue(tournament.isFinished());
    assertEquals(5, tournament.getStandings().size());
    assertSame(fin.getPairs().get(0).getPlayer1(), tournament.getStandings().get(0));
    assertSame(fin.getPairs().get(0).getPlayer2(), tournament.getStandings().get(1));
    // The third standing comes from the semi-final, and its getReserved2 value is 2.
    assertEquals(2, tournament.getStandings().get(2).getReserved2());
    int before = 0, after = 0;
    for (Player player : tournament.getPlayerList()) {
      before += player.getRanking();
      after += player.getNewRanking();
    }
    // The sum of all rankings is the same before and after the tournament, while the top seed's
    // own ranking changes.
    assertEquals(before, after);
    assertNotEquals(seed1.getRanking(), seed1.getNewRanking());
    assertThrows(SwissTournamentFinished.class, tournament::startNewRound);
    assertThrows(SwissTournamentFinished.class, tournament::deleteLastRound);

    tournament.resumeTournament();
    assertFalse(tournament.isFinished());
    // A second resume is refused with the same exception.
    assertThrows(SwissTournamentFinished.class, tournament::resumeTournament);
  }

  @Test
  public void roundsAreRefusedUntilTheTournamentIsReady() throws SwissException {
    SwissTournament tournament = new SwissTournament();
    assertThrows(SwissEmptyPlayerList.class, tournament::startNewRound);
    assertThrows(SwissEmptyPlayerList.class, tournament::finishTournament);
    assertThrows(SwissNoRounds.class, tournament::deleteLastRound);
    tournament = tournament(3);
    assertThrows(SwissNoRounds.class, tournament::finishTournament);

    Round round = tournament.startNewRound();
    assertThrows(SwissResultsNotFilled.class, tournament::startNewRound);
    play(round);
    Player p1 = tournament.getPlayerList().get(0);
    // The pair goes straight into the list, past addPair, so the round holds a pair the tournament
    // rejects as illegal.
    round.getPairs().add(new Pair(p1, Player.playerMiss));
    assertThrows(SwissIllegalPairs.class, tournament::startEmptyRound);
    assertThrows(SwissIllegalPairs.class, tournament::finishTournament);

    // Deleting the bad round clears the error, so an empty round can start and the count stays 1.
    tournament.deleteLastRound();
    assertNotNull(tournament.startEmptyRound());
    assertEquals(1, tournament.getRoundsCount());
  }
}
