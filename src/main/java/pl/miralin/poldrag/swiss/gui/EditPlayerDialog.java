/*
 * Modal Swing dialog that asks for a player's name and ranking and hands the outcome back through
 * three static entry points. Each entry point builds a fresh dialog, shows it and reads
 * returnedPlayer once setVisible returns. actionPerformed validates the trimmed name and, when a
 * player list is given, rejects a name already held by a player who has not left. It then builds
 * returnedPlayer, copies its name and ranking into loadedPlayer and disposes the dialog. Create
 * and add mode start from a blank Player, so only edit mode sees that copy, because there
 * loadedPlayer is the caller's own object. Add mode may then replace the result with a player read
 * from a saved file of the same name.
 */
package pl.miralin.poldrag.swiss.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import pl.miralin.poldrag.swiss.core.Player;
import pl.miralin.poldrag.swiss.languages.Languages;

/**
 * This class represents dialog window for creating, adding and editing Players.
 * Is used in internally in static methods, these methods should be called 
 * from MainForm.
 */
public class EditPlayerDialog extends JDialog
                        implements ActionListener {
    
    /** Cancel button. */
    private JButton          buttonCancel;
    /** OK button. */
    private JButton          buttonSave;
    /** Text field for player name. */
    private JTextField       textFieldName;
    /** Spinner for player ranking. */
    private JSpinner         spinnerRanking;
    /** Label representing player name. */
    private JLabel           labelName;
    /** Label representing player ranking. */
    private JLabel           labelRanking;
    /** Player which was loaded from source. */
    private Player           loadedPlayer;
    /** Returned player from the dialog. */
    private Player           returnedPlayer;
    
    /** Optional players list for validation of the name. */
    private List<Player> playerList;
    
    /** Creates new dialog form
     * @param parent parent Frame.
     */
    private EditPlayerDialog(Frame parent) {
        // Modal, so setVisible in the static show methods blocks until dispose is called; those
        // methods rely on this to read returnedPlayer afterwards.
        super(parent, true);
        // returnedPlayer stays null unless Save succeeds, which is how callers tell a save apart
        // from a cancel or a window close.
        this.returnedPlayer = null;
        this.playerList     = null;
        // Blank placeholder so initComponents can fill the fields from it; changes copied into it
        // on save are never seen by callers of the create and add methods.
        this.loadedPlayer = new Player("");
        // Must run after loadedPlayer is set, because it reads the starting name and ranking from
        // it.
        initComponents();
        this.setTitle(Languages._T("DIALOG_CREATE_PLAYER_TITLE"));
        this.setResizable(false);
        this.setLocationRelativeTo(parent);
    }
    
    /** Creates new dialog form
     * @param parent parent Frame.
     * @param player Loaded player.
     */
    private EditPlayerDialog(Frame parent, Player player) {
        super(parent, true);
        this.returnedPlayer = null;
        this.playerList     = null;
        // Keeps the caller's reference: a successful save writes the new name and ranking straight
        // into this object.
        this.loadedPlayer   = player;
        initComponents();
        this.setTitle(Languages._T("DIALOG_EDIT_PLAYER_TITLE"));
        this.setLocationRelativeTo(parent);
    }
    
 
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Pressing Enter in the name field fires an action event, so it saves just like the Save
        // button.
        if (ae.getSource() == buttonSave || ae.getSource() == textFieldName) {
            // Leading and trailing spaces are dropped before validation, the duplicate check and
            // storing, so names that differ only in such spaces count as the same name.
            String newName = textFieldName.getText().trim();
                // On an invalid name the dialog stays open with the text untouched, so the user
                // can correct it.
                if (!Player.validateName(newName)) {
                    JOptionPane.showMessageDialog(this,
                                Languages._T("ERR_ILLEGAL_PLAYER_MSG"),
                                Languages._T("ERR_ILLEGAL_PLAYER_TITLE"),
                                JOptionPane.ERROR_MESSAGE);
                    return;
                }
            // Only add mode sets playerList; in create and edit mode no duplicate check runs.
            if (this.playerList != null) {
                for (Player pl : this.playerList) {
                    // Exact, case-sensitive match; a name held only by players marked as having
                    // left may be reused.
                    if ( (pl.getName().equals(newName)) && (pl.isLeaved() == false) ) {
                        JOptionPane.showMessageDialog(OSwiss.getMainForm(),
                                Languages._T("ERR_PLAYER_DUP_MSG"),
                                Languages._T("ERR_PLAYER_DUP_TITLE"),
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                }
            }
            // Builds a fresh player from just the name and the ranking; no other state of
            // loadedPlayer is carried into it.
            returnedPlayer = new Player(newName);
            // The cast assumes the spinner holds Integer values, as the default number model
            // created by new JSpinner() does.
            returnedPlayer.setRanking((Integer) spinnerRanking.getValue());
            // Writes the edit back into the loaded player; in edit mode that is the caller's
            // object, which is how showEditPlayerDialog applies changes without returning a
            // player.
            loadedPlayer.setName(returnedPlayer.getName());
            loadedPlayer.setRanking(returnedPlayer.getRanking());
            // Disposing ends the modal setVisible call in the static method that opened the
            // dialog.
            this.dispose();
        }
        // Cancel leaves returnedPlayer null and loadedPlayer unchanged.
        if (ae.getSource() == buttonCancel) {
            this.dispose();
        }
    }
  
    /**
     * Initializes dialog's fields.
     */
    private void initComponents() {                          
        labelName    = new JLabel();
        textFieldName = new JTextField();
        labelRanking   = new JLabel();
        spinnerRanking = new JSpinner();
        buttonSave   = new JButton();
        buttonCancel    = new JButton();

        // Closing the window behaves like Cancel: the dialog is disposed with returnedPlayer still
        // null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        labelName.setText(Languages._T("DIALOG_PLAYER_NAME"));
        labelRanking.setText(Languages._T("DIALOG_RANKING"));

        buttonSave.setText(Languages._T("BUTTON_SAVE"));
        buttonSave.addActionListener(this);

        buttonCancel.setText(Languages._T("BUTTON_CANCEL"));
        buttonCancel.addActionListener(this);

        // Fields start from loadedPlayer: a blank name in create and add mode, the player's
        // current values in edit mode.
        textFieldName.setText(loadedPlayer.getName());
        textFieldName.addActionListener(this);
        
        spinnerRanking.setValue(loadedPlayer.getRanking());

        
        // Two-column form with labels on the left and the stretching name field and spinner on the
        // right, and Cancel and Save aligned to the trailing edge below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(buttonCancel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonSave))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelName)
                            .addComponent(labelRanking))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(spinnerRanking, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(textFieldName, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelName)
                    .addComponent(textFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(labelRanking)
                    .addComponent(spinnerRanking, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonSave)
                    .addComponent(buttonCancel))
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred sizes; the constructors then centre it on the
        // parent, which needs this size to be known.
        pack();
    }                     


    /** Shows the dialog for creating new Player.
     * This method should be called from MainForm.
     * @return created player.
     */
    static Player showCreatePlayerDialog() {
        // No player list is set, so any valid name is accepted here, even one already in use.
        EditPlayerDialog eud = new EditPlayerDialog(OSwiss.getMainForm());
        eud.setVisible(true);
        return eud.returnedPlayer;
    }
    
    /** Shows the dialog for adding a new Player to list.
     * This method should be called from MainForm.
     * @param playerList List of players to validate name.
     * @return created player.
     */
    static Player showAddPlayerDialog(List<Player> playerList) {
        EditPlayerDialog eud = new EditPlayerDialog(OSwiss.getMainForm());
        // Relabels the save button for add mode; the button still runs the same save path in
        // actionPerformed.
        eud.buttonSave.setText(Languages._T("BUTTON_ADD"));
        eud.playerList  = playerList;
        eud.setVisible(true);
        
        // Cancelled or closed: nothing to add and no file lookup.
        if (eud.returnedPlayer == null) {
            return null;
        }
        
        // A saved player file is looked up by the entered name: the name, a dot and
        // FileManager.EXT_PLAYER, inside MainForm.confDirPlayer.
        String fileName = eud.returnedPlayer.getName() + '.' + FileManager.EXT_PLAYER;
        File   file     = new File(MainForm.confDirPlayer, fileName);
        if (file.exists() == true) {
            // Asks whether to load the stored player instead of the one just typed.
            int n = JOptionPane.showOptionDialog(OSwiss.getMainForm(),
                Languages._T("ASK_AUTOLOAD_PLAYER_MSG"),
                Languages._T("ASK_AUTOLOAD_PLAYER_TITLE"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null,
                MainForm.optionsYesNo, MainForm.optionsYesNo[0]);
            // Yes replaces the typed name and ranking with whatever the file holds; No, or closing
            // the prompt, keeps the typed player.
            if (n == JOptionPane.YES_OPTION) {
               try {
                   eud.returnedPlayer = FileManager.openPlayer(file);
                } catch (Exception e) {
                    // Any failure while reading returns null, so the caller gets no player at all
                    // rather than the typed one.
                    JOptionPane.showMessageDialog(OSwiss.getMainForm(),
                        Languages._T("ERR_FILE_CORRUPT_MSG"),
                        Languages._T("ERR_FILE_CORRUPT_TITLE"),
                        JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            } 
        }
        return eud.returnedPlayer;
    }
    
    
    /** Shows the dialog for editing the loaded <code>player</code>.
     * @param player Loaded player.
     * @return true if the player was successfully edited.
     */
    static boolean showEditPlayerDialog(Player player) {
        // Only a successful save changes player; the return value tells the caller whether that
        // happened.
        EditPlayerDialog eud = new EditPlayerDialog(OSwiss.getMainForm(), player);
        eud.setVisible(true);
        return (eud.returnedPlayer != null);
    }
}
