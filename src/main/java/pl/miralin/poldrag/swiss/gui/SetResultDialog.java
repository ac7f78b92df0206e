/*
 * Dialog that lets the user pick a match result, either from a fixed list of standard results or
 * as a custom pair of point values, one per player. Callers construct it and call execute, which
 * blocks while the modal dialog is shown, then read getResult. actionPerformed stores the choice
 * in resultValue, sets the executed flag on OK and disposes the dialog. The two radio buttons
 * switch which set of inputs is enabled. The combo box entries in resultsNames and the results
 * array are parallel, so a selected index maps straight to a Result.
 */
package pl.miralin.poldrag.swiss.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;

import pl.miralin.poldrag.swiss.core.Result;
import pl.miralin.poldrag.swiss.languages.Languages;

/**
 * Represents a dialog window for setting result between
 * two players. Can be used for standard results, like
 * <code>Result.resultWin</code> or <code>Result.resultLoss</code>
 * or arbitrary custom results.
 * @see Result
 */
public class SetResultDialog extends JDialog
                                implements ActionListener  {
    
    /** Cancel button. */
    private JButton      buttonCancel;
    /** OK button. */
    private JButton      buttonOK;
    /** Combobox to select standard results. */
    private JComboBox  comboBoxStandard;
    /** Label for player1. */
    private JLabel     labelPlayer1;
    /** Label for player2. */
    private JLabel     labelPlayer2;
    /** Label for standard results. */
    private JLabel     labelStandard;
    /** Radiobutton for custom results. */
    private JRadioButton radioButtonCustom;
    /** Radiobutton for standard results. */
    private JRadioButton radioButtonStandard;
    /** Spinner for custom result of player1. */
    private JSpinner   spinnerPlayer1;
    /** Spinner for custom result of player2. */
    private JSpinner   spinnerPlayer2;
    /** Result selected by the user. */
    private Result     resultValue;
    /** Boolean flag, 'true' if the dialog was confirmed with "OK". */
    private boolean    executed;
    /** Names of standard results to be presented in the comboBoxStandard. */
    private String[]   resultsNames;
    /** Standard results. */
    private final Result[]  results = {
        Result.resultWin, 
        Result.resultLoss, 
        Result.resultDraw, 
        null
    };
  
    /** Creates new dialog for setting results
     * @param parent parent Frame.
     * @param modal is the dialog modal.
     */
    public SetResultDialog(Frame parent, boolean modal) {
        // The modal flag decides whether execute blocks; with false, setVisible returns at once
        // and execute reports the flag as it stands then, normally false.
        super(parent, modal);
        // Four names to match the four entries of results, in the same order, because one combo
        // box index selects from both arrays.
        resultsNames = new String[4];
        // Each standard label is the translated text followed by the result's own toString, so the
        // user sees the score the choice stands for.
        resultsNames[0] = Languages._T("DIALOG_RESULT_WIN") + ' ' + Result.resultWin.toString();
        resultsNames[1] = Languages._T("DIALOG_RESULT_LOSS") + ' ' + Result.resultLoss.toString();
        resultsNames[2] = Languages._T("DIALOG_RESULT_DRAW") + ' ' + Result.resultDraw.toString();
        // This last entry pairs with the null in results: choosing it confirms the dialog with no
        // result.
        resultsNames[3] = Languages._T("DIALOG_RESULT_NONE");
        // Must follow the filling of resultsNames, since initComponents builds the combo box model
        // from that array.
        initComponents();
        // Starting state is no result and not confirmed, which execute and getResult report if the
        // dialog is cancelled or closed.
        resultValue = null;
        executed    = false;
        this.setResizable(false);
        this.setTitle(Languages._T("DIALOG_RESULT_TITLE"));
        this.setLocationRelativeTo(parent);
    }
    
    /**
     * Creates new <code>SetResultDialog</code>.
     */
    public SetResultDialog() {
        // Convenience form: modal and owned by the main window, so execute blocks until the user
        // answers.
        this(OSwiss.getMainForm(), true);
    }
        
    /**
     * Initializes dialog's componenets.
     */                    
    private void initComponents() {
        radioButtonStandard = new JRadioButton();
        labelStandard     = new JLabel();
        comboBoxStandard = new JComboBox();
        radioButtonCustom  = new JRadioButton();
        labelPlayer1   = new JLabel();
        spinnerPlayer1 = new JSpinner();
        labelPlayer2   = new JLabel();
        spinnerPlayer2 = new JSpinner();
        buttonOK       = new JButton();
        buttonCancel   = new JButton();

        // Closing the window leaves executed false and resultValue null, the same outcome as
        // Cancel.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        radioButtonStandard.setText(Languages._T("DIALOG_STATUS_STANDARD"));

        labelStandard.setText(Languages._T("DIALOG_RESULT_SET"));

        // Combo order follows resultsNames, which keeps index i pointing at results[i].
        comboBoxStandard.setModel(new DefaultComboBoxModel(resultsNames));

        radioButtonCustom.setText(Languages._T("DIALOG_STATUS_CUSTOM"));

        labelPlayer1.setText(Languages._T("DIALOG_PLAYER_1"));

        labelPlayer2.setText(Languages._T("DIALOG_PLAYER_2"));

        buttonOK.setText(Languages._T("BUTTON_OK"));
        buttonOK.addActionListener(this);
        
        buttonCancel.setText(Languages._T("BUTTON_CANCEL"));
        buttonCancel.addActionListener(this);

        // Spinners start disabled because the standard option is preselected below; the radio
        // handlers in actionPerformed switch them later.
        spinnerPlayer1.setEnabled(false);
        spinnerPlayer2.setEnabled(false);
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(labelStandard)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(comboBoxStandard, 0, 300, Short.MAX_VALUE))
                    .addComponent(radioButtonStandard)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(radioButtonCustom)
                        .addGap(2, 2, 2))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(labelPlayer1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(spinnerPlayer1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addGap(26, 26, 26)
                        .addComponent(labelPlayer2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(spinnerPlayer2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(buttonCancel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonOK)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(radioButtonStandard)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelStandard)
                    .addComponent(comboBoxStandard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(radioButtonCustom)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelPlayer1)
                    .addComponent(labelPlayer2)
                    .addComponent(spinnerPlayer1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spinnerPlayer2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonOK)
                    .addComponent(buttonCancel))
                .addContainerGap())
        );

        // The group makes the two radio buttons mutually exclusive, so exactly one input mode is
        // active when OK is pressed.
        ButtonGroup group = new ButtonGroup();
        group.add(radioButtonStandard);
        group.add(radioButtonCustom);
        
        radioButtonStandard.addActionListener(this);
        radioButtonCustom.addActionListener(this);
        // setSelected fires no action event, so the radio handler does not run here; that is why
        // the spinners are disabled by hand above.
        radioButtonStandard.setSelected(true);
        pack();
    }                   
  
    /** Executes the dialog and returns whether it was exited by "OK" or "Cancel" button. 
     * @return if the dialog was exited by "OK" then returns <code>true</code>
     * or <code>false</code> otherwise.
     * @see SetResultDialog#getResult
     */
    
    public boolean execute() {
        // Blocks here while the modal dialog is open and returns once actionPerformed or a window
        // close disposes it.
        this.setVisible(true);
        // True only when OK was pressed; a true return can still come with a null getResult if the
        // none entry was chosen.
        if (executed == true) {
            return true;
        } else {
            return false;
        }
    }
    
    /** Returns the result after <code>SetResultDialog.execute</code>
     * has finished.
     * Note, if the displaying process was aborted by pressing "Cancel"
     * button, the resulting <code>Result</code> will be set to <code>null</code>.
     * @return the result obtained.
     * @see Result
     */
    public Result getResult() { 
        // Null after Cancel or a window close, and also after OK with the none entry, so callers
        // check the return value of execute to tell these apart.
        return this.resultValue; 
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == buttonOK) {
            // Set before the result is read, so OK counts as confirmed even when the chosen entry
            // maps to null.
            executed = true;
            if (radioButtonStandard.isSelected() == true) {
                // The index runs from 0 to 3 and picks the matching entry of results: index 1
                // gives Result.resultLoss and index 3 gives null.
                int ind = comboBoxStandard.getSelectedIndex();
                resultValue = results[ind];
                this.dispose();
            } else {
                // The casts assume Integer spinner values, as the default model from new
                // JSpinner() holds; with 3 and 1 entered the result is new Result(3, 1), player
                // 1's points first.
                int points1 = (Integer) spinnerPlayer1.getValue();
                int points2 = (Integer) spinnerPlayer2.getValue();
                resultValue = new Result(points1, points2);
                this.dispose();
            }
        }
        if (ae.getSource() == buttonCancel) {
            // Cancel leaves executed false and clears any result.
            resultValue = null;
            this.dispose();
        }
        
        // Standard mode: only the combo box is editable.
        if (ae.getSource() == radioButtonStandard) {
            spinnerPlayer1.setEnabled(false);
            spinnerPlayer2.setEnabled(false);
            comboBoxStandard.setEnabled(true);
        }
            
        // Custom mode: only the two spinners are editable; they keep their values while disabled,
        // so switching modes does not reset them.
        if (ae.getSource() == radioButtonCustom) {
            spinnerPlayer1.setEnabled(true);
            spinnerPlayer2.setEnabled(true);
            comboBoxStandard.setEnabled(false);
        }  
    }
}
