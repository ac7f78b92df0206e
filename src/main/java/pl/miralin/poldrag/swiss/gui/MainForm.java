/*
 * Builds a Swing window over one SwissTournament: a list model of columns, with the players pane
 * at index 0 and one round pane for each round, each also added to a CardLayout panel under its
 * index as a string. Every menu item reports to actionPerformed, which acts on the chosen pane or
 * on the tournament, shows any SwissException as a message and then always calls refresh. refresh
 * brings the columns back in line with the rounds, resets which panes may be edited, and enables
 * the menus. A new list selection shows the matching card and updates the menus.
 */
package pl.miralin.poldrag.swiss.gui;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pl.miralin.poldrag.swiss.core.Player;
import pl.miralin.poldrag.swiss.core.SwissTournament;
import pl.miralin.poldrag.swiss.exceptions.SwissException;
import pl.miralin.poldrag.swiss.languages.Languages;

/**
 * The main window: a menu bar, the list of columns (the players and each round)
 * with their status, and the table of the chosen column.
 */
public class MainForm extends JFrame implements ActionListener, ListSelectionListener {

    /** Folder of the player files. */
    static File confDirPlayer = new File(System.getProperty("user.home"), ".oswiss");
    /** Options of the yes / no questions. */
    static String[] optionsYesNo = { Languages._T("BUTTON_YES"), Languages._T("BUTTON_NO") };
    /** Colors of the column status codes, by code. */
    private static final Color[] STATUS_COLORS = { new Color(0, 160, 0), Color.ORANGE, Color.RED };
    /** Choices of the top of an elimination round. */
    private static final Integer[] TOPS = { 2, 4, 8, 16, 32, 64 };

    /** The tournament. */
    final SwissTournament tournament = new SwissTournament();
    /** The columns: the players pane, then a pane a round. */
    private final DefaultListModel<TableCardPane> columns = new DefaultListModel<TableCardPane>();
    /** List of the columns. */
    private final JList<TableCardPane> listColumns = new JList<TableCardPane>(columns);
    /** Panel showing the chosen column's pane. */
    private final JPanel panelCards = new JPanel(new CardLayout());

    /**
     * actionPerformed tells these items apart by identity, so each item needs its own field.
     */
    private JMenuItem itemCreatePlayer, itemExit;
    private JMenuItem itemAdd, itemDelete, itemEdit, itemSetResult, itemFind, itemPrint;
    private JMenuItem itemNewRound, itemEmptyRound, itemTopRound, itemDeleteRound, itemFinish, itemResume;
    private JMenuItem itemRanking, itemAbout;

    /** Creates the main window. */
    MainForm() {
        setTitle(Languages._T("MAIN_TITLE"));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // addItem registers this window as the listener of every item, so a new item also needs a
        // branch in actionPerformed and, if its state varies, a line in refreshMenus.
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = addMenu(menuBar, "MENU_FILE");
        itemCreatePlayer = addItem(menu, "MENU_CREATE_PLAYER");
        itemExit = addItem(menu, "MENU_EXIT");
        menu = addMenu(menuBar, "MENU_EDIT");
        itemAdd = addItem(menu, "MENU_ADD");
        itemDelete = addItem(menu, "MENU_DELETE");
        itemEdit = addItem(menu, "MENU_EDIT_PLAYER");
        itemSetResult = addItem(menu, "MENU_SET_RESULT");
        itemFind = addItem(menu, "MENU_FIND_PLAYER");
        itemPrint = addItem(menu, "MENU_PRINT");
        menu = addMenu(menuBar, "MENU_TOURNAMENT");
        itemNewRound = addItem(menu, "MENU_NEW_ROUND");
        itemEmptyRound = addItem(menu, "MENU_EMPTY_ROUND");
        itemTopRound = addItem(menu, "MENU_TOP_ROUND");
        itemDeleteRound = addItem(menu, "MENU_DELETE_ROUND");
        itemFinish = addItem(menu, "MENU_FINISH");
        itemResume = addItem(menu, "MENU_RESUME");
        menu = addMenu(menuBar, "MENU_SETTINGS");
        itemRanking = addItem(menu, "MENU_RANKING");
        menu = addMenu(menuBar, "MENU_HELP");
        itemAbout = addItem(menu, "MENU_ABOUT");
        setJMenuBar(menuBar);

        listColumns.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The pane's status code is used directly as an index into STATUS_COLORS, so it must be 0,
        // 1 or 2, or the lookup throws.
        listColumns.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // The superclass call sets the text and the selection colors on this same label,
                // which is then given the dot icon and returned.
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // The color is read once for each render into a final local, which the anonymous
                // icon then paints as a 10 by 10 pixel circle.
                final Color color = STATUS_COLORS[((TableCardPane) value).getStatus()];
                setIcon(new Icon() {
                    @Override
                    public void paintIcon(Component c, Graphics g, int x, int y) {
                        g.setColor(color);
                        g.fillOval(x, y, 10, 10);
                    }

                    @Override
                    public int getIconWidth() {
                        return 10;
                    }

                    @Override
                    public int getIconHeight() {
                        return 10;
                    }
                });
                return this;
            }
        });
        listColumns.addListSelectionListener(this);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(listColumns), panelCards);
        splitPane.setDividerLocation(160);
        getContentPane().add(splitPane);
        // This call must come after the menu items are made, since refreshMenus enables them. On
        // the first call it adds the players pane and selects it, because the column count goes
        // from 0 to 1.
        refresh();
        setSize(800, 500);
        setLocationRelativeTo(null);
    }

    private static JMenu addMenu(JMenuBar menuBar, String key) {
        JMenu menu = new JMenu(Languages._T(key));
        menuBar.add(menu);
        return menu;
    }

    private JMenuItem addItem(JMenu menu, String key) {
        JMenuItem item = new JMenuItem(Languages._T(key));
        item.addActionListener(this);
        menu.add(item);
        return item;
    }

    /**
     * Shows an error of the tournament as a message.
     * @param e the error.
     */
    static void showError(SwissException e) {
        JOptionPane.showMessageDialog(OSwiss.getMainForm(),
                Languages._T("ERR_" + e.getClass().getSimpleName()),
                Languages._T("ERR_TITLE"),
                JOptionPane.ERROR_MESSAGE);
    }

    /** @return the pane of the chosen column. */
    private TableCardPane currentPane() {
        // With no selection, the index is -1 and falls back to column 0, the players pane. After
        // any refresh there is always at least one column, since the count is rounds plus one.
        return columns.get(Math.max(listColumns.getSelectedIndex(), 0));
    }

    /** Brings the columns in line with the rounds, then refreshes them and the menus. */
    private void refresh() {
        // The old count is kept so that the selection moves only when columns were added or
        // removed.
        int count = columns.size();
        // Panes are removed from the end of both the model and the card panel, so each card name
        // stays equal to its index. For example, 3 rounds give cards "0" to "3", and after
        // deleting a round card "3" goes.
        while (columns.size() > tournament.getRoundsCount() + 1) {
            panelCards.remove((Component) columns.remove(columns.size() - 1));
        }
        while (columns.size() < tournament.getRoundsCount() + 1) {
            int index = columns.size();
            // Column 0 is the players pane; column i shows round i - 1 and is given i as its
            // number.
            TableCardPane pane = (index == 0) ? new PlayersPane(tournament)
                    : new RoundPane(tournament, tournament.getRound(index - 1), index);
            columns.addElement(pane);
            panelCards.add((Component) pane, Integer.toString(index));
        }
        for (int i = 0; i < columns.size(); i++) {
            TableCardPane pane = columns.get(i);
            // Only the players pane and the last round may be edited, and none once the tournament
            // is finished. With 3 rounds, columns 0 and 3 are editable.
            pane.setEditable(!tournament.isFinished() && (i == 0 || i == columns.size() - 1));
            pane.refreshTable();
            pane.refreshStatus();
        }
        // Selecting the newest column fires valueChanged, which shows its card. When an action
        // added no column, for example because it failed, the selection stays.
        if (count != columns.size()) {
            listColumns.setSelectedIndex(columns.size() - 1);
        }
        // The model elements themselves do not change, so a repaint is needed for the status dots
        // to redraw.
        listColumns.repaint();
        refreshMenus();
    }

    /** Enables the menu items as the chosen column and the tournament allow. */
    private void refreshMenus() {
        // The add, delete, set result and print items depend on what the chosen pane allows. The
        // round and finish items are enabled only while the tournament runs, and resume only after
        // it has finished.
        TableCardPane pane = currentPane();
        boolean running = !tournament.isFinished();
        itemAdd.setEnabled(pane.isAddAllowed());
        itemDelete.setEnabled(pane.isDeleteAllowed());
        itemEdit.setEnabled(running && pane instanceof PlayersPane);
        itemSetResult.setEnabled(pane.isSetResultAllowed());
        itemPrint.setEnabled(pane.isPrintAllowed());
        itemNewRound.setEnabled(running);
        itemEmptyRound.setEnabled(running);
        itemTopRound.setEnabled(running);
        itemDeleteRound.setEnabled(running);
        itemFinish.setEnabled(running);
        itemResume.setEnabled(!running);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // An index of -1 comes when the selection is cleared and is ignored.
        if (listColumns.getSelectedIndex() >= 0) {
            ((CardLayout) panelCards.getLayout()).show(panelCards, Integer.toString(listColumns.getSelectedIndex()));
            refreshMenus();
        }
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        // The pane is taken before the action runs, so pane actions apply to the column that was
        // chosen when the menu was used.
        TableCardPane pane = currentPane();
        try {
            if (source == itemAdd) {
                pane.actionAdd();
            } else if (source == itemDelete) {
                pane.actionDelete();
            } else if (source == itemEdit) {
                ((PlayersPane) pane).actionEdit();
            } else if (source == itemSetResult) {
                SetResultDialog dialog = new SetResultDialog();
                // The result is applied only when the dialog is confirmed.
                if (dialog.execute()) {
                    pane.actionSetResult(dialog.getResult());
                }
            } else if (source == itemFind) {
                String name = JOptionPane.showInputDialog(this, Languages._T("DIALOG_FIND_PLAYER_MSG"),
                        Languages._T("DIALOG_FIND_PLAYER_TITLE"), JOptionPane.QUESTION_MESSAGE);
                // A cancelled dialog gives null; otherwise surrounding spaces are trimmed from the
                // name.
                if (name != null) {
                    pane.actionFindPlayer(name.trim());
                }
            } else if (source == itemPrint) {
                pane.actionPrint();
            } else if (source == itemNewRound) {
                tournament.startNewRound();
            } else if (source == itemEmptyRound) {
                tournament.startEmptyRound();
            } else if (source == itemTopRound) {
                // The choices come from TOPS, with 4 preselected, and a cancel gives null.
                // startTopRound rejects a top larger than the number of active players, for
                // example 16 with 10 players.
                Object top = JOptionPane.showInputDialog(this, Languages._T("DIALOG_TOP_MSG"),
                        Languages._T("DIALOG_TOP_TITLE"), JOptionPane.QUESTION_MESSAGE, null, TOPS, TOPS[1]);
                if (top != null) {
                    tournament.startTopRound((Integer) top);
                }
            } else if (source == itemDeleteRound) {
                tournament.deleteLastRound();
            } else if (source == itemFinish) {
                tournament.finishTournament();
                // After finishing, the players column is selected.
                listColumns.setSelectedIndex(0);
            } else if (source == itemResume) {
                tournament.resumeTournament();
            } else if (source == itemCreatePlayer) {
                createPlayerFile();
            } else if (source == itemRanking) {
                RankingSettingsDialog.showRankingSettingsDialog();
            } else if (source == itemAbout) {
                AboutDialog.showAboutDialog();
            } else if (source == itemExit) {
                // The window is disposed, but refresh below still runs.
                dispose();
            }
        } catch (SwissException e) {
            // The error is shown as a message, and refresh below runs as it does after a
            // successful action.
            showError(e);
        }
        // Refreshing after every action keeps the columns matching the rounds; for example, a new
        // round adds a column and selects it.
        refresh();
    }

    /** Creates a player file in <code>confDirPlayer</code>. */
    private void createPlayerFile() {
        // A null player means the dialog was cancelled, so nothing is saved.
        Player player = EditPlayerDialog.showCreatePlayerDialog();
        if (player == null) {
            return;
        }
        try {
            // The file is named after the player, in confDirPlayer. A write failure is shown as a
            // message and goes no further.
            FileManager.savePlayer(player);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this,
                    Languages._T("ERR_FILE_SAVE_MSG"),
                    Languages._T("ERR_FILE_SAVE_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
}
