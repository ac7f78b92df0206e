/*
 * Shows one round as a table with one row per pair, read straight from the round's pair list by
 * index, so row r is pair r. Add, delete and set result act on that list through the selected row.
 * refreshStatus sets the column status from the tournament's validation of the round. The stake
 * column appears only once the tournament is finished.
 */
package pl.miralin.poldrag.swiss.gui;

import java.util.Arrays;

import pl.miralin.poldrag.swiss.core.Pair;
import pl.miralin.poldrag.swiss.core.Result;
import pl.miralin.poldrag.swiss.core.Round;
import pl.miralin.poldrag.swiss.core.SwissTournament;
import pl.miralin.poldrag.swiss.exceptions.SwissIllegalPairs;
import pl.miralin.poldrag.swiss.exceptions.SwissResultsNotFilled;
import pl.miralin.poldrag.swiss.languages.Languages;

/**
 * The column of a round: its pairs with their results, and once the
 * tournament is finished, the ranking stake of each pair.
 */
class RoundPane extends TablePane {

    /** The round shown. */
    private final Round round;
    /** Number of the round, from 1. */
    private final int number;

    /** Creates the pane.
     * @param tournament the tournament.
     * @param round the round shown.
     * @param number number of the round, from 1.
     */
    RoundPane(SwissTournament tournament, Round round, int number) {
        super(tournament);
        this.round = round;
        this.number = number;
    }

    @Override
    int rowCount() {
        return round.getPairs().size();
    }

    @Override
    String[] columnNames() {
        String[] names = {
            Languages._T("TABLE_TABLE"),
            Languages._T("TABLE_PLAYER_1"),
            Languages._T("TABLE_PLAYER_2"),
            Languages._T("TABLE_RESULT"),
            Languages._T("TABLE_STAKE")
        };
        // A length of 4 drops the stake name, so an unfinished tournament shows four columns.
        return Arrays.copyOf(names, tournament.isFinished() ? 5 : 4);
    }

    @Override
    Object valueAt(int row, int column) {
        Pair pair = round.getPairs().get(row);
        switch (column) {
            case 0:
                // Table numbers start at 1: row 0 is table 1.
                return row + 1;
            case 1:
                return pair.getPlayer1();
            case 2:
                return pair.getPlayer2();
            case 3:
                // A pair with no result yet shows an empty cell.
                return (pair.getResult() == null) ? "" : pair.getResult();
            default:
                // Only column 4 reaches here, and only when columnNames gives five columns.
                return pair.getStake();
        }
    }

    @Override
    int rowOfPlayer(String name) {
        // Returns the first row where either player's name equals the given one exactly, case
        // included, or -1 if none matches.
        for (int row = 0; row < round.getPairs().size(); row++) {
            Pair pair = round.getPairs().get(row);
            if (pair.getPlayer1().getName().equals(name) || pair.getPlayer2().getName().equals(name)) {
                return row;
            }
        }
        return -1;
    }

    @Override
    public void refreshStatus() {
        try {
            // No exception means the round is complete and legal. Missing results give the
            // in-progress status, and illegal pairs give failure.
            tournament.validateRound(round);
            status = STATUS_OK;
        } catch (SwissResultsNotFilled e) {
            status = STATUS_PROGRESS;
        } catch (SwissIllegalPairs e) {
            status = STATUS_FAIL;
        }
    }

    @Override
    public boolean isSetResultAllowed() {
        return editable;
    }

    @Override
    public void actionAdd() {
        Pair pair = AddPairDialog.showAddPairDialog(tournament, round);
        if (pair != null) {
            round.getPairs().add(pair);
        }
    }

    @Override
    public void actionDelete() {
        if (table.getSelectedRow() >= 0) {
            // The selected row is used directly as the pair index, which holds because no row
            // sorter is set on the table. The table shows the change after refreshTable.
            round.getPairs().remove(table.getSelectedRow());
        }
    }

    @Override
    public void actionSetResult(Result result) {
        if (table.getSelectedRow() >= 0) {
            round.getPairs().get(table.getSelectedRow()).setResult(result);
        }
    }

    @Override
    public String toString() {
        String name = Languages._T("COLUMN_ROUND") + ' ' + number;
        // For round 3 with getTop 8, this gives the COLUMN_ROUND text and 3, then the COLUMN_TOP
        // text and 8 in parentheses. actionPrint uses the result as the page header.
        return round.isTop() ? name + " (" + Languages._T("COLUMN_TOP") + ' ' + round.getTop() + ')' : name;
    }
}
