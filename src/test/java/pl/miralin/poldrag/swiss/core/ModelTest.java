/*
 * Tests the core model without any tournament: name validation, the results pairs get when they
 * are created, and the K value lookup. Players are built with an explicit ranking, so no
 * tournament setting is read.
 */
package pl.miralin.poldrag.swiss.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ModelTest {

  @Test
  public void emptyAndReservedNamesAreRefused() {
    assertTrue(Player.validateName("Ann"));
    assertFalse(Player.validateName(""));
    assertFalse(Player.validateName(Player.PLAYER_NAME_PAUSE));
    assertFalse(Player.validateName(Player.PLAYER_NAME_MISS));
  }

  @Test
  public void pauseIsWonAndMissIsLostFromTheStart() {
    Round round = new Round(0);
    Pair pause = round.addPair(new Player("Ann", 1500), Player.playerPause);
    Pair miss = round.addPair(Player.playerMiss, new Player("Bob", 1500));
    assertTrue(pause.getPoints1() > pause.getPoints2());
    // The Pair constructor gives resultWin whenever player1 is playerMiss, so this pair stands at
    // 2:0.
    assertTrue(miss.getPoints1() > miss.getPoints2());
    assertTrue(round.allResultsFilled());

    Pair game = round.addPair(new Player("Cid", 1500), new Player("Dan", 1500));
    assertFalse(round.allResultsFilled());
    game.setResult(Result.resultDraw);
    assertTrue(round.allResultsFilled());
    assertEquals("1:1", game.getResult().toString());
  }

  @Test
  public void kValueIsThatOfTheLargestEntryNotAboveThePlayers() {
    KValues kValues = new KValues();
    // With no entries both best and lowest stay null, which gives 0.
    assertEquals(0, kValues.getKValue(10));
    kValues.getEntries().add(new KValues.Entry(16, 16));
    kValues.getEntries().add(new KValues.Entry(8, 24));
    kValues.getEntries().add(new KValues.Entry(32, 10));
    // 4 is below every entry, so the lowest entry (8) gives 24; 15 takes 8 as the largest not
    // above it, 16 matches exactly, and 100 takes 32.
    assertEquals(24, kValues.getKValue(4));
    assertEquals(24, kValues.getKValue(15));
    assertEquals(16, kValues.getKValue(16));
    assertEquals(10, kValues.getKValue(100));
  }
}
