package pl.miralin.poldrag.swiss.core;

import java.util.List;

import pl.miralin.poldrag.swiss.exceptions.SwissEmptyPlayerList;
import pl.miralin.poldrag.swiss.exceptions.SwissIllegalPairs;
import pl.miralin.poldrag.swiss.exceptions.SwissIllegalPlayerName;
import pl.miralin.poldrag.swiss.exceptions.SwissNoRounds;
import pl.miralin.poldrag.swiss.exceptions.SwissPairingNotPossible;
import pl.miralin.poldrag.swiss.exceptions.SwissPairingTopNotPossible;
import pl.miralin.poldrag.swiss.exceptions.SwissPlayerNameCollision;
import pl.miralin.poldrag.swiss.exceptions.SwissResultsNotFilled;
import pl.miralin.poldrag.swiss.exceptions.SwissTopRoundMissing;
import pl.miralin.poldrag.swiss.exceptions.SwissTournamentFinished;

/**
 * This is an interface that each of the tournaments must have.
 *
 */
public interface Tournament {

  /**
   * Adds player to tournament if possible.
   *
   * @param player Player to be added
   * @return true if player was added successfully and was written as MISS in previous rounds, false if player was added successfully and no MISSes where added
   * @throws SwissPlayerNameCollision when player name collision occurs
   * @throws SwissIllegalPlayerName when player passed has illegal name
   * @throws SwissTournamentFinished if tournament is already finished
   */
  boolean addPlayer(Player player) throws SwissPlayerNameCollision,
    SwissIllegalPlayerName, SwissTournamentFinished;

  /**
   * Checks whether player was paired with a real opponent in any round.
   *
   * @param player Player that is checked whether is in pair or not
   * @return true if player is in pair, false otherwise
   */
  boolean isPlayerPaired(Player player);

  /**
   * Delete passed player in tournament.
   *
   * @param id index on the players list in tournament
   * @throws SwissTournamentFinished if tournament is already finished
   */
  void delPlayer(int id) throws SwissTournamentFinished;

  /**
   * Starts new round. Method will be successful when there are no exceptions
   * thrown.
   *
   * @return Round object created. Contains list of {@link Pair} objects each
   *         containing two {@link Player}s.
   * @throws SwissTournamentFinished if tournament is finished (you can not create round for tournament already finished)
   * @throws SwissEmptyPlayerList if list of players is empty
   * @throws SwissResultsNotFilled when some of the pairs of last round has empty or null results
   * @throws SwissIllegalPairs when there are player pauses or pair players or too much misses
   * @throws SwissPairingNotPossible if pairing algorithm is not able to do creation of new Round
   * @throws SwissPairingTopNotPossible if this round is last round of elimination phase
   */
  Round startNewRound() throws SwissTournamentFinished, SwissEmptyPlayerList,
    SwissResultsNotFilled, SwissIllegalPairs, SwissPairingNotPossible,
    SwissPairingTopNotPossible;

  /**
   * Starts new round without pairing the players.
   *
   * @return Round object created
   * @throws SwissTournamentFinished if tournament is finished
   * @throws SwissEmptyPlayerList when player list is empty
   * @throws SwissResultsNotFilled when some game result is null
   * @throws SwissIllegalPairs when there are player pauses, player pairs or there are to many misses
   * @throws SwissPairingNotPossible when pairing algorithm is not able to do creation of new Round
   * @throws SwissPairingTopNotPossible when method is run for TOP round
   */
  Round startEmptyRound() throws SwissTournamentFinished, SwissEmptyPlayerList,
    SwissResultsNotFilled, SwissIllegalPairs, SwissPairingNotPossible,
    SwissPairingTopNotPossible;

  /**
   * Starts the new elimination round with specified top. Top must be the power of two.
   *
   * @param top top for new round
   * @return newly created round
   * @throws SwissTournamentFinished if tournament already finished
   * @throws SwissEmptyPlayerList when empty player list provided
   * @throws SwissResultsNotFilled when some of the results are empty in the current round
   * @throws SwissIllegalPairs when some of the pairs are illegal in the current round
   * @throws SwissPairingTopNotPossible when top is not the power of 2 or top is more then potential pair places
   */
  Round startTopRound(int top) throws SwissTournamentFinished, SwissEmptyPlayerList,
    SwissResultsNotFilled, SwissIllegalPairs, SwissPairingTopNotPossible;

 /**
  * Deletes last round from tournament and all its dependencies.
  *
  * @throws SwissTournamentFinished if tournament is finished
  * @throws SwissNoRounds when rounds was not created yet by the tournament
  */
  void deleteLastRound() throws SwissNoRounds, SwissTournamentFinished;

  /**
   * Returns current Round of tournament. Note that current round is understood as last round.
   *
   * @return the current Round of tournament. If no Round's are created then
   * return null
   */
  Round currentRound();

  /**
  * Returns the total number of rounds in tournament.
  *
  * @return total number of rounds in tournament
  */
  int getRoundsCount();

  /**
   * Returns the specified round of tournament.
   *
   * @param number number of round to be returned
   * @return the round number of tournament. If argument is not a proper round index
   * then the method needs to return null
   */
  Round getRound(int number);

  /**
   * Returns workable list containing all players registered in the tournament.
   *
   * @return list of Players
   */
  List<Player> getPlayerList();

  /**
   * Returns list of players - standings.
   *
   * @return list of players framing tournament standing
   */
  List<Player> getStandings();

  /**
  * Finishes current tournament. This will check the tournament integrity such as
  * validating last round (whether last round results are entered). The tournament
  * must be finished before the standings
  * provided by {@link #getStandings()} method will be returned.
  *
  * @throws SwissResultsNotFilled when some of the pairs of last round has empty or null results
  * @throws SwissIllegalPairs when there are player pauses or pair players or too much misses
  * @throws SwissEmptyPlayerList if list of players is empty
  * @throws SwissTournamentFinished when tournament is already finished
  * @throws SwissNoRounds when there is no rounds in tournament
  * @throws SwissTopRoundMissing when a top round is required and there is no top round created
  */
  void finishTournament() throws SwissResultsNotFilled, SwissIllegalPairs,
  SwissEmptyPlayerList, SwissTournamentFinished, SwissNoRounds, SwissTopRoundMissing;

  /**
  * Resume tournament that just finished.
  *
  * @throws SwissTournamentFinished when tournament is not finished
  */
  void resumeTournament() throws SwissTournamentFinished;

  /**
 * Returns all Pairs where Player was present during tournament rolling.
 * @param player player whose Pairs are returned
 * @return list of players Pairs
 */
 List<Pair> getPlayerPairs(Player player);

 /**
  * Returns the TOP value of the first top round immediately
  * after the qualification phase. Top round is understand to be
  * a elimination (pyramidal finals) round.
  *
  * @return top value of the first top round, or 0 if finals didnt yet started
  */
 int findInitialTop();

 /**
  * Tells if tournament is finished or not.
  * @return true if tournament is finished, false otherwise
  */
 boolean isFinished();

}
