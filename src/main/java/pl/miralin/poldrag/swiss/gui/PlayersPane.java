/*
 * Supplies the rows and columns of a TablePane from the tournament's players: the registration
 * list while it runs, the standings once it is finished, so the same row index can name a
 * different player after the finish. The column names and cell values share one layout: number,
 * name, ranking, one column per Points type, and after the finish an extra new-ranking column.
 * refreshTable recounts points before the table reads them. Adding, deleting and editing go
 * through dialogs, and SwissException errors are shown by MainForm.
 */
package pl.miralin.poldrag.swiss.gui;

import java.util.List;

import pl.miralin.poldrag.swiss.core.Player;
import pl.miralin.poldrag.swiss.core.Points;
import pl.miralin.poldrag.swiss.core.Result;
import pl.miralin.poldrag.swiss.core.SwissTournament;
import pl.miralin.poldrag.swiss.exceptions.SwissException;
import pl.miralin.poldrag.swiss.languages.Languages;

/**
 * The "Players" column: the players of the tournament with their points,
 * and once it is finished, the standings with the new rankings.
 */
class PlayersPane extends TablePane {

    /** Creates the pane.
     * @param tournament the tournament shown.
     */
    PlayersPane(SwissTournament tournament) {
        super(tournament);
    }

    /** @return the players in the order shown. */
    private List<Player> shown() {
        return tournament.isFinished() ? tournament.getStandings() : tournament.getPlayerList();
    }

    @Override
    int rowCount() {
        return shown().size();
    }

    @Override
    String[] columnNames() {
        // With Points.TYPES at 3 this gives 6 columns while running and 7 after the finish, with
        // indices 3 to 5 holding points and index 6 the new ranking.
        String[] names = new String[tournament.isFinished() ? 4 + Points.TYPES : 3 + Points.TYPES];
        names[0] = Languages._T("TABLE_NUMBER");
        names[1] = Languages._T("TABLE_NAME");
        names[2] = Languages._T("TABLE_RANKING");
        for (int type = 0; type < Points.TYPES; type++) {
            names[3 + type] = Languages._T("TABLE_POINTS_" + type);
        }
        if (tournament.isFinished()) {
            names[3 + Points.TYPES] = Languages._T("TABLE_NEW_RANKING");
        }
        return names;
    }

    @Override
    Object valueAt(int row, int column) {
        Player player = shown().get(row);
        if (column == 0) {
            // Rows count from 1, so in the standings this number is the place.
            return row + 1;
        } else if (column == 1) {
            return player.isLeaved() ? player.getName() + ' ' + Languages._T("TABLE_LEFT") : player.getName();
        } else if (column == 2) {
            return player.getRanking();
        } else if (column < 3 + Points.TYPES) {
            return player.getPoints(column - 3);
        }
        // Only reached after the finish, when the new-ranking column exists.
        return player.getNewRanking();
    }

    @Override
    int rowOfPlayer(String name) {
        List<Player> players = shown();
        for (int row = 0; row < players.size(); row++) {
            if (players.get(row).getName().equals(name)) {
                return row;
            }
        }
        return -1;
    }

    @Override
    public void refreshTable() {
        // Resets and recounts every player's points from the Swiss rounds, so the cells match the
        // current results.
        tournament.calculatePoints();
        super.refreshTable();
    }

    @Override
    public void refreshStatus() {
        status = STATUS_OK;
    }

    @Override
    public boolean isSetResultAllowed() {
        return false;
    }

    @Override
    public void actionAdd() {
        Player player = EditPlayerDialog.showAddPlayerDialog(tournament.getPlayerList());
        if (player != null) {
            try {
                tournament.addPlayer(player);
            } catch (SwissException e) {
                MainForm.showError(e);
            }
        }
    }

    @Override
    public void actionDelete() {
        if (table.getSelectedRow() >= 0) {
            try {
                tournament.delPlayer(table.getSelectedRow());
            } catch (SwissException e) {
                MainForm.showError(e);
            }
        }
    }

    /** Edits the chosen player. */
    void actionEdit() {
        if (table.getSelectedRow() >= 0) {
            // Takes the player from shown(), the same list the table displays, so the selected row
            // matches the player edited.
            EditPlayerDialog.showEditPlayerDialog(shown().get(table.getSelectedRow()));
        }
    }

    @Override
    public void actionSetResult(Result result) {
    }

    @Override
    public String toString() {
        return Languages._T("COLUMN_PLAYERS");
    }
}
