package pl.miralin.poldrag.swiss.gui;

import java.awt.BorderLayout;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import pl.miralin.poldrag.swiss.core.SwissTournament;
import pl.miralin.poldrag.swiss.languages.Languages;

/**
 * Common base of the panes of the main window: a table showing
 * one column of the tournament, which can be printed and searched.
 */
abstract class TablePane extends JPanel implements TableCardPane {

    /** The tournament shown. */
    protected final SwissTournament tournament;
    /** The table of the pane. */
    protected final JTable table;
    /** Whether the data of the pane may be changed. */
    protected boolean editable = true;
    /** Status of the column. */
    protected int status = STATUS_OK;
    /** Model of the table, reading the data from the pane. */
    private final AbstractTableModel model = new AbstractTableModel() {
        @Override
        public int getRowCount() {
            return rowCount();
        }

        @Override
        public int getColumnCount() {
            return columnNames().length;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames()[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            return valueAt(row, column);
        }
    };

    /** Creates the pane.
     * @param tournament the tournament shown.
     */
    TablePane(SwissTournament tournament) {
        super(new BorderLayout());
        this.tournament = tournament;
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** @return number of rows of the table. */
    abstract int rowCount();

    /** @return names of the columns of the table. */
    abstract String[] columnNames();

    /**
     * @param row row of the table.
     * @param column column of the table.
     * @return value shown in the cell.
     */
    abstract Object valueAt(int row, int column);

    /**
     * @param name name of a player.
     * @return the row where the player is, or -1.
     */
    abstract int rowOfPlayer(String name);

    @Override
    public void refreshTable() {
        int selected = table.getSelectedRow();
        model.fireTableStructureChanged();
        if (selected >= 0 && selected < table.getRowCount()) {
            table.setRowSelectionInterval(selected, selected);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isAddAllowed() {
        return editable;
    }

    @Override
    public boolean isDeleteAllowed() {
        return editable;
    }

    @Override
    public boolean isPrintAllowed() {
        return true;
    }

    @Override
    public void actionPrint() {
        try {
            table.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(toString()), null);
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(OSwiss.getMainForm(),
                    e.getMessage(),
                    Languages._T("ERR_PRINT_TITLE"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    public void actionFindPlayer(String name) {
        int row = rowOfPlayer(name);
        if (row < 0) {
            JOptionPane.showMessageDialog(OSwiss.getMainForm(),
                    Languages._T("ERR_PLAYER_NOT_FOUND_MSG"),
                    Languages._T("ERR_PLAYER_NOT_FOUND_TITLE"),
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        table.setRowSelectionInterval(row, row);
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }
}
