/*
 * Tests the main window the way a user would, by launching the application through OSwiss.main and
 * then clicking its menus and dialog buttons. The form and its tournament are read after startup,
 * and stop disposes every window once each test ends. The helpers search the component tree, click
 * a button on the event thread and then flush the queue, poll for the newest showing dialog, and
 * set text fields and spinners on the event thread. Each menu call is followed by dialog() or
 * message() to find the window it opened. Some tests point settings at temporary folders or change
 * static ranking settings and put them back afterwards.
 */
package pl.miralin.poldrag.swiss.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;
import static pl.miralin.poldrag.swiss.languages.Languages._T;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pl.miralin.poldrag.swiss.core.AbstractTournament;
import pl.miralin.poldrag.swiss.core.Player;
import pl.miralin.poldrag.swiss.core.Result;
import pl.miralin.poldrag.swiss.core.Round;
import pl.miralin.poldrag.swiss.core.SwissTournament;

/** Runs the tasks of the main window as a user does, through its menus and dialogs. */
public class MainFormTest {

    private MainForm form;
    private SwissTournament tournament;

    @Before
    public void start() throws Exception {
        // main may queue window creation on the event thread, and the empty invokeAndWait waits
        // until those tasks have run, so the form exists when it is read.
        OSwiss.main(null);
        SwingUtilities.invokeAndWait(() -> { });
        form = OSwiss.getMainForm();
        tournament = form.tournament;
    }

    @After
    public void stop() throws Exception {
        // Every window is disposed, including dialogs a failed test left open, so the next test
        // starts with a fresh form.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * The search runs depth first, in the order components appear.
     */
    private static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        // A menu keeps its items in its popup menu, not among its children, so without this step
        // no menu item could be found.
        if (container instanceof javax.swing.JMenu) {
            found.addAll(all(((javax.swing.JMenu) container).getPopupMenu(), type));
        }
        return found;
    }

    /** Clicks a button or menu item by its text; returns at once, as it may open a modal dialog. */
    private static void press(Container container, String text) throws Exception {
        for (AbstractButton button : all(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                // The click is queued rather than awaited, because a modal dialog would block
                // invokeAndWait until it closed; the empty task after it runs once the click has
                // been handled or the modal dialog is pumping events.
                SwingUtilities.invokeLater(button::doClick);
                SwingUtilities.invokeAndWait(() -> { });
                return;
            }
        }
        // Only the first button with exactly this text is clicked.
        fail("no button " + text);
    }

    private void menu(String key) throws Exception {
        // Menu texts are looked up through _T, so the test works in whichever language is loaded.
        press(form.getJMenuBar(), _T(key));
    }

    /** Waits for the newest dialog. */
    private static JDialog dialog() throws Exception {
        // Polls up to 200 times at 50 ms, about ten seconds; the last showing dialog in
        // Window.getWindows order is taken as the newest.
        for (int i = 0; i < 200; i++) {
            JDialog newest = null;
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    newest = (JDialog) window;
                }
            }
            if (newest != null) {
                return newest;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog");
    }

    /** Waits for a message dialog, checks its text and closes it. */
    private static void message(String key) throws Exception {
        JDialog dialog = dialog();
        boolean shown = false;
        for (JLabel label : all(dialog, JLabel.class)) {
            // Any label matching the translated text passes, and the key is the assertion message
            // if none does.
            shown |= _T(key).equals(label.getText());
        }
        assertTrue(key, shown);
        press(dialog, "OK");
    }

    private static void type(JDialog dialog, String text) throws Exception {
        for (JTextField field : all(dialog, JTextField.class)) {
            // Spinners edit through JFormattedTextField, so those fields are skipped and the first
            // plain text field is used; if there is none, nothing happens.
            if (!(field instanceof JFormattedTextField)) {
                SwingUtilities.invokeAndWait(() -> field.setText(text));
                return;
            }
        }
    }

    private static void spin(JDialog dialog, int index, int value) throws Exception {
        // The index counts spinners in search order, so index 0 is the first spinner in the
        // dialog.
        SwingUtilities.invokeAndWait(() -> all(dialog, JSpinner.class).get(index).setValue(value));
    }

    /** The table of the chosen column. */
    private JTable table() {
        // Each column's table sits on its own card, and only the selected card's table is showing.
        for (JTable table : all(form.getContentPane(), JTable.class)) {
            if (table.isShowing()) {
                return table;
            }
        }
        throw new AssertionError("no table");
    }

    private void select(int row) throws Exception {
        SwingUtilities.invokeAndWait(() -> table().setRowSelectionInterval(row, row));
    }

    @SuppressWarnings("unchecked")
    private JList<TableCardPane> columns() {
        // The first list in the content pane holds one TableCardPane per column, with the players
        // column at index 0.
        return all(form.getContentPane(), JList.class).get(0);
    }

    /**
     * The dialog is not awaited to close, so an invalid name or a duplicate leaves it open behind
     * the error message.
     */
    private void addPlayer(String name, int ranking) throws Exception {
        menu("MENU_ADD");
        JDialog dialog = dialog();
        type(dialog, name);
        spin(dialog, 0, ranking);
        press(dialog, _T("BUTTON_ADD"));
    }

    @Test
    public void playersAreAddedEditedDeletedLoadedAndFound() throws Exception {
        assertTrue(form.isShowing());
        assertEquals(_T("COLUMN_PLAYERS"), columns().getModel().getElementAt(0).toString());
        addPlayer("Ann", 1500);
        addPlayer("Bob", 1600);
        addPlayer("Cid", 1400);
        addPlayer("", 1400);
        // After the error message the add dialog is still open and has to be cancelled.
        message("ERR_ILLEGAL_PLAYER_MSG");
        press(dialog(), _T("BUTTON_CANCEL"));
        addPlayer("Bob", 1400);
        message("ERR_PLAYER_DUP_MSG");
        press(dialog(), _T("BUTTON_CANCEL"));
        assertEquals(3, table().getRowCount());
        // Column 1 holds the name, and rows follow the order players were added.
        assertEquals("Cid", table().getValueAt(2, 1));

        select(0);
        menu("MENU_EDIT_PLAYER");
        JDialog dialog = dialog();
        type(dialog, "Ada");
        press(dialog, _T("BUTTON_SAVE"));
        assertEquals("Ada", tournament.getPlayerList().get(0).getName());

        select(2);
        menu("MENU_DELETE");
        assertEquals(2, table().getRowCount());

        // Saved players are written to a temporary folder so the test does not touch the user's
        // files.
        MainForm.confDirPlayer = Files.createTempDirectory("players").toFile();
        menu("MENU_CREATE_PLAYER");
        dialog = dialog();
        type(dialog, "Dan");
        spin(dialog, 0, 1234);
        press(dialog, _T("BUTTON_SAVE"));
        assertTrue(new File(MainForm.confDirPlayer, "Dan." + FileManager.EXT_PLAYER).exists());
        addPlayer("Dan", 1000);
        // A saved file exists for Dan, so the add asks a question; choosing yes takes the saved
        // ranking 1234 instead of the typed 1000.
        press(dialog(), _T("BUTTON_YES"));
        assertEquals(1234, tournament.getPlayerList().get(2).getRanking());
        assertEquals(3, table().getRowCount());

        menu("MENU_FIND_PLAYER");
        type(dialog(), "Bob");
        press(dialog(), "OK");
        assertEquals(1, table().getSelectedRow());

        menu("MENU_ABOUT");
        assertEquals(_T("DIALOG_ABOUT_TITLE"), dialog().getTitle());
        press(dialog(), _T("BUTTON_CLOSE"));
    }

    @Test
    public void aDamagedPlayerFileIsRefused() throws Exception {
        // The ranking value is not a number, so reading the file has to fail with an IOException
        // that carries a message.
        File file = File.createTempFile("damaged", "." + FileManager.EXT_PLAYER);
        Files.writeString(file.toPath(), "name=Eve\nranking=high\n");
        try {
            FileManager.openPlayer(file);
            fail("damaged file opened");
        } catch (java.io.IOException e) {
            assertNotNull(e.getMessage());
        }
    }

    @Test
    public void roundsArePairedPlayedEditedAndFinished() throws Exception {
        for (String name : new String[] { "Ann", "Bob", "Cid", "Dan", "Eve" }) {
            // Players are added straight to the tournament rather than through the dialog, to keep
            // the test short.
            tournament.addPlayer(new Player(name));
        }
        menu("MENU_NEW_ROUND");
        // A new round adds a second column next to the players column and selects it.
        assertEquals(2, columns().getModel().getSize());
        assertEquals(TableCardPane.STATUS_PROGRESS, columns().getSelectedValue().getStatus());
        menu("MENU_NEW_ROUND");
        message("ERR_SwissResultsNotFilled");

        select(0);
        menu("MENU_SET_RESULT");
        // Confirming the dialog without changes stores a win.
        press(dialog(), _T("BUTTON_OK"));
        assertEquals(Result.resultWin, tournament.currentRound().getPairs().get(0).getResult());
        select(1);
        menu("MENU_SET_RESULT");
        JDialog dialog = dialog();
        press(dialog, _T("DIALOG_STATUS_CUSTOM"));
        spin(dialog, 0, 5);
        spin(dialog, 1, 3);
        press(dialog, _T("BUTTON_OK"));
        assertEquals("5:3", table().getValueAt(1, 3).toString());
        // The round has three pairs, yet the status turns OK once the first two are set.
        assertEquals(TableCardPane.STATUS_OK, columns().getSelectedValue().getStatus());

        menu("MENU_FIND_PLAYER");
        String name = tournament.currentRound().getPairs().get(2).getPlayer1().getName();
        type(dialog(), name);
        press(dialog(), "OK");
        // Finding a player selects the row of their pair.
        assertEquals(2, table().getSelectedRow());

        menu("MENU_EMPTY_ROUND");
        menu("MENU_ADD");
        press(dialog(), _T("BUTTON_OK"));
        // Confirming the pair dialog with its defaults brings up this error, and the pair dialog
        // stays open for a new choice.
        message("ERR_PL_VS_PL_MSG");
        JDialog pairDialog = dialog();
        SwingUtilities.invokeAndWait(() -> all(pairDialog, JComboBox.class).get(1).setSelectedIndex(1));
        press(pairDialog, _T("BUTTON_OK"));
        assertEquals(1, tournament.currentRound().getPairs().size());
        select(0);
        menu("MENU_DELETE");
        assertEquals(0, tournament.currentRound().getPairs().size());
        menu("MENU_DELETE_ROUND");
        // Deleting the empty round leaves the players column and the first round.
        assertEquals(2, columns().getModel().getSize());

        menu("MENU_TOP_ROUND");
        press(dialog(), "OK");
        Round semi = tournament.currentRound();
        assertEquals(4, semi.getTop());
        semi.getPairs().forEach(pair -> pair.setResult(Result.resultWin));
        menu("MENU_FINISH");
        // Every semi-final result is set, but finishing still needs the final.
        message("ERR_SwissTopRoundMissing");
        menu("MENU_NEW_ROUND");
        // The loss makes the final's second player, the first player of the second semi-final
        // pair, the winner.
        tournament.currentRound().getPairs().get(0).setResult(Result.resultLoss);
        menu("MENU_FINISH");
        assertTrue(tournament.isFinished());
        // Finishing switches to the players column, which now lists standings with the new ranking
        // in its last column.
        assertEquals(0, columns().getSelectedIndex());
        assertEquals(semi.getPairs().get(1).getPlayer1().getName(), table().getValueAt(0, 1));
        assertEquals(_T("TABLE_NEW_RANKING"), table().getColumnName(table().getColumnCount() - 1));
        // Column 3 is the final; its results are locked while the tournament is finished and
        // unlocked after resume.
        assertTrue(!columns().getModel().getElementAt(3).isSetResultAllowed());

        menu("MENU_RESUME");
        assertTrue(!tournament.isFinished());
        assertTrue(columns().getModel().getElementAt(3).isSetResultAllowed());
    }

    @Test
    public void rankingSettingsAreChanged() throws Exception {
        menu("MENU_RANKING");
        JDialog dialog = dialog();
        SwingUtilities.invokeAndWait(() -> all(dialog, JComboBox.class).get(0).setSelectedIndex(1));
        spin(dialog, 0, 1600);
        press(dialog, _T("BUTTON_ADD"));
        JDialog add = dialog();
        spin(add, 0, 20);
        spin(add, 1, 10);
        press(add, _T("BUTTON_ADD"));
        // Deleting the first entry leaves only the entry just added.
        SwingUtilities.invokeAndWait(() -> all(dialog, JList.class).get(0).setSelectedIndex(0));
        press(dialog, _T("BUTTON_DELETE"));
        press(dialog, _T("BUTTON_OK"));
        try {
            assertEquals(AbstractTournament.ALGORITHM_ELO_TOURNAMENT, AbstractTournament.confRankingAlgorithm);
            assertEquals(1600, new Player("Ann").getRanking());
            assertEquals(1, AbstractTournament.confRankingKValues.getEntries().size());
            assertEquals(20, AbstractTournament.confRankingKValues.getKValue(5));
        } finally {
            AbstractTournament.confRankingAlgorithm = AbstractTournament.ALGORITHM_ELO_ROUND;
            AbstractTournament.confRankingInitial = 1500;
            AbstractTournament.confRankingKValues.getEntries().set(0, new pl.miralin.poldrag.swiss.core.KValues.Entry(1, 32));
        }
    }

    @Test
    public void theColumnIsPrinted() throws Exception {
        // Without a default print service the test is skipped rather than failed.
        assumeTrue(PrintServiceLookup.lookupDefaultPrintService() != null);
        File pdfs = new File(System.getProperty("user.home"), "PDF");
        int before = pdfs.exists() ? pdfs.list().length : 0;
        tournament.addPlayer(new Player("Ann"));
        menu("MENU_PRINT");
        press(dialog(), "Print");
        // Waits up to 100 times 200 ms, about twenty seconds, for a new file in the PDF folder;
        // the check expects exactly one more file than before.
        for (int i = 0; i < 100 && (pdfs.list() == null || pdfs.list().length == before); i++) {
            Thread.sleep(200);
        }
        assertEquals(before + 1, pdfs.list().length);
    }
}
