/*
 * Lets the user edit the ranking configuration held in static fields of AbstractTournament: the
 * algorithm index, the initial ranking and the list of K value entries. The constructor copies the
 * current entries into a private list and a parallel list model. It then builds the widgets from
 * the current values. Add and Delete change only those copies. One listener handles every button,
 * and only OK writes the edited values back, so Cancel or closing the window leaves the
 * configuration as it was.
 */
package pl.miralin.poldrag.swiss.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import pl.miralin.poldrag.swiss.core.AbstractTournament;
import pl.miralin.poldrag.swiss.core.KValues;
import pl.miralin.poldrag.swiss.languages.Languages;

/**
 * Dialog of the ranking settings: the algorithm, the initial ranking
 * and the K values, written into <code>AbstractTournament.conf...</code> on OK.
 */
public class RankingSettingsDialog extends JDialog implements ActionListener {

    private JButton buttonAdd;
    private JButton buttonDelete;
    private JButton buttonCancel;
    private JButton buttonOK;
    private JComboBox<String> comboBoxAlgorithm;
    private JSpinner spinnerInitial;
    private JList<String> listKValues;
    private JLabel labelAlgorithm;
    private JLabel labelInitial;
    private JLabel labelKValues;

    /** K values being edited. */
    private final List<KValues.Entry> entries = new ArrayList<KValues.Entry>();
    /** K values as the list shows them. */
    private final DefaultListModel<String> modelKValues = new DefaultListModel<String>();

    /**
     * The dialog is modal, so showRankingSettingsDialog blocks until OK, Cancel or closing
     * disposes it. The entries are loaded before initComponents because the list built there shows
     * modelKValues. The window is centred only after initComponents, because its pack gives the
     * dialog its final size.
     */
    private RankingSettingsDialog(Frame parent) {
        super(parent, true);
        // Each entry object is the same one the configuration holds; only the list holding them is
        // separate. Removing an entry here therefore leaves the configuration untouched until OK.
        for (KValues.Entry entry : AbstractTournament.confRankingKValues.getEntries()) {
            addEntry(entry);
        }
        initComponents();
        setTitle(Languages._T("DIALOG_RANKING_TITLE"));
        setResizable(false);
        setLocationRelativeTo(parent);
    }

    /**
     * Keeps entries and modelKValues in step, so the entry at index i in one matches the text at
     * index i in the other, which Delete relies on. The text comes from the DIALOG_KVALUE_ENTRY
     * pattern, with the player count as argument {0} and the K value as {1}.
     */
    private void addEntry(KValues.Entry entry) {
        entries.add(entry);
        modelKValues.addElement(MessageFormat.format(Languages._T("DIALOG_KVALUE_ENTRY"),
                entry.getPlayers(), entry.getKValue()));
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // The checks are separate ifs, but an event has one source, so at most one branch runs.
        if (ae.getSource() == buttonAdd) {
            // A null result means no entry was made, and nothing is added. Entries are appended
            // with no check on their order or on an equal player count already listed.
            KValues.Entry entry = AddKValueDialog.showAddKValueDialog();
            if (entry != null) {
                addEntry(entry);
            }
        }
        // With no selection, getSelectedIndex is -1 and the click does nothing. The entry is
        // removed before the list model row, so the selection, and with it the index read a second
        // time, is still the same when the model removes its row.
        if (ae.getSource() == buttonDelete && listKValues.getSelectedIndex() >= 0) {
            entries.remove(listKValues.getSelectedIndex());
            modelKValues.remove(listKValues.getSelectedIndex());
        }
        if (ae.getSource() == buttonOK) {
            // The index follows the order of the combo box items: 0 for the
            // DIALOG_ALGORITHM_ELO_ROUND item, 1 for DIALOG_ALGORITHM_ELO_TOURNAMENT.
            AbstractTournament.confRankingAlgorithm = comboBoxAlgorithm.getSelectedIndex();
            // The default JSpinner model holds an Integer with no lower or upper bound, so any
            // whole number, including a negative one, can be stored.
            AbstractTournament.confRankingInitial = (Integer) spinnerInitial.getValue();
            // The configuration list is emptied and refilled in place rather than replaced, so any
            // code holding that list object sees the new entries.
            AbstractTournament.confRankingKValues.getEntries().clear();
            AbstractTournament.confRankingKValues.getEntries().addAll(entries);
            dispose();
        }
        if (ae.getSource() == buttonCancel) {
            dispose();
        }
    }

    private void initComponents() {
        labelAlgorithm = new JLabel(Languages._T("DIALOG_RANKING_ALGORITHM"));
        comboBoxAlgorithm = new JComboBox<String>(new DefaultComboBoxModel<String>(new String[] {
            Languages._T("DIALOG_ALGORITHM_ELO_ROUND"), Languages._T("DIALOG_ALGORITHM_ELO_TOURNAMENT") }));
        // Throws IllegalArgumentException if the stored index is below -1 or above 1, since the
        // box has just two items.
        comboBoxAlgorithm.setSelectedIndex(AbstractTournament.confRankingAlgorithm);
        labelInitial = new JLabel(Languages._T("DIALOG_RANKING_INITIAL"));
        spinnerInitial = new JSpinner();
        spinnerInitial.setValue(AbstractTournament.confRankingInitial);
        labelKValues = new JLabel(Languages._T("DIALOG_RANKING_KVALUES"));
        listKValues = new JList<String>(modelKValues);
        JScrollPane scrollPaneKValues = new JScrollPane(listKValues);
        buttonAdd = new JButton(Languages._T("BUTTON_ADD"));
        buttonDelete = new JButton(Languages._T("BUTTON_DELETE"));
        buttonOK = new JButton(Languages._T("BUTTON_OK"));
        buttonCancel = new JButton(Languages._T("BUTTON_CANCEL"));
        // One listener serves all four buttons; actionPerformed tells them apart by the event
        // source.
        for (JButton button : new JButton[] { buttonAdd, buttonDelete, buttonOK, buttonCancel }) {
            button.addActionListener(this);
        }
        // Closing the window only disposes it, so, like Cancel, it writes nothing back.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels form a left column and the fields a right one. Each field starts 220 pixels wide
        // and may grow without limit, while Cancel and OK sit at the trailing edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                        .addComponent(buttonCancel)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(buttonOK))
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(labelAlgorithm)
                                                .addComponent(labelInitial)
                                                .addComponent(labelKValues))
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(comboBoxAlgorithm, 0, 220, Short.MAX_VALUE)
                                                .addComponent(spinnerInitial, 0, 220, Short.MAX_VALUE)
                                                .addComponent(scrollPaneKValues, 0, 220, Short.MAX_VALUE)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(buttonAdd)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(buttonDelete)))))
                        .addContainerGap())
        );
        // The K value list is fixed at 100 pixels high, and the gap above OK and Cancel, 28 by
        // default, takes any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(labelAlgorithm)
                                .addComponent(comboBoxAlgorithm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(labelInitial)
                                .addComponent(spinnerInitial, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(labelKValues)
                                .addComponent(scrollPaneKValues, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(buttonAdd)
                                .addComponent(buttonDelete))
                        .addPreferredGap(ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(buttonOK)
                                .addComponent(buttonCancel))
                        .addContainerGap())
        );

        // Sizes the dialog from the layout's preferred sizes, and since the dialog is not
        // resizable, this size stays.
        pack();
    }

    /** Shows the dialog of the ranking settings. */
    static void showRankingSettingsDialog() {
        // The parent is the main window, which is null if this is called before the program
        // starts. The call returns only after the modal dialog is disposed.
        RankingSettingsDialog rsd = new RankingSettingsDialog(OSwiss.getMainForm());
        rsd.setVisible(true);
    }
}
