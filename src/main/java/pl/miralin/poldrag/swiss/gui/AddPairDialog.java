/*
 * Modal dialog for adding one pair to a round by hand. Both combo boxes list the tournament's
 * players for whom round.getPairWithPlayer returns null. They also list the shared
 * Player.playerPause entry if the round does not already use it, and Player.playerMiss. OK rejects
 * choosing the same entry twice or two special entries, and stores a new Pair otherwise.
 * showAddPairDialog first checks that any free player exists, shows the dialog modally, and
 * returns the stored pair, or null on cancel, close or no free players. All player comparisons are
 * by identity, so the special entries must be those shared instances.
 */
package pl.miralin.poldrag.swiss.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;

import pl.miralin.poldrag.swiss.core.Pair;
import pl.miralin.poldrag.swiss.core.Player;
import pl.miralin.poldrag.swiss.core.Round;
import pl.miralin.poldrag.swiss.core.Tournament;
import pl.miralin.poldrag.swiss.languages.Languages;

public class AddPairDialog extends JDialog implements ActionListener {

	private JButton buttonCancel;
	private JButton buttonOK;
	private JComboBox comboBoxPlayer1;
	private JComboBox comboBoxPlayer2;
	private JLabel labelPlayer1;
	private JLabel labelPlayer2;

	private Tournament tournament;
	private Round round;

	private AddPairDialog(Frame parent, Tournament t, Round r) {
		super(parent, true);
		tournament = t;
		round = r;
		// tournament and round must be assigned before this call, because initComponents builds
		// both combo models from them.
		initComponents();
		setResizable(false);
		setTitle(Languages._T("DIALOG_ADD_PAIR_TITLE"));
		setLocationRelativeTo(parent);
	}

	/**
	 * Builds a fresh model on each call. Example: players A, B, C with A–B already paired gives C,
	 * then pause (if unpaired) and miss; with every player paired the model stays empty.
	 */
	private static DefaultComboBoxModel buildListModel(Tournament t, Round r) {
		DefaultComboBoxModel dcbm = new DefaultComboBoxModel();
		for (Player pl : t.getPlayerList()) {
			if (r.getPairWithPlayer(pl) != null) {
				continue;
			}
			dcbm.addElement(pl);
		}
		// Special entries are added only when a real free player remains, so an empty model means
		// exactly "no free player", which showAddPairDialog relies on.
		if (dcbm.getSize() != 0) {
			// Pause is offered only if no pair in the round holds it yet; miss is added whatever
			// the round holds, so it can appear in more than one pair.
			if (r.getPairWithPlayer(Player.playerPause) == null) {
				dcbm.addElement(Player.playerPause);
			}
			dcbm.addElement(Player.playerMiss);
		}
		return dcbm;
	}

	/**
	 * Stays null unless OK passes both checks; read by showAddPairDialog after the dialog closes.
	 */
	private Pair resultPair = null;

	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == buttonOK) {
			// DefaultComboBoxModel selects its first element when it is added, and the models are
			// non-empty here, so a selection is present.
			Player player1 = (Player) comboBoxPlayer1.getModel().getSelectedItem();
			Player player2 = (Player) comboBoxPlayer2.getModel().getSelectedItem();
			// Identity check: the same real player, or the same special entry, in both boxes is
			// refused and the dialog stays open for another choice.
			if (player1 == player2) {
				JOptionPane.showMessageDialog(this, Languages._T("ERR_PL_VS_PL_MSG"), Languages._T("ERR_PL_VS_PL_TITLE"), JOptionPane.WARNING_MESSAGE);
			} else if ((player1 == Player.playerPause || player1 == Player.playerMiss) && (player2 == Player.playerPause || player2 == Player.playerMiss)) {
				// Pause against miss, or a special entry against itself, has no real player, so it
				// is refused and the dialog stays open.
				JOptionPane.showMessageDialog(this, Languages._T("ERR_ILLEGAL_PAIR_MSG"), Languages._T("ERR_ILLEGAL_PAIR_TITLE"), JOptionPane.WARNING_MESSAGE);
			} else {
				// Only a pair holding at least one real player reaches this point; the order of
				// the two players follows the two boxes.
				resultPair = new Pair(player1, player2);
				dispose();
			}
		}
		if (ae.getSource() == buttonCancel) {
			dispose();
		}
	}

	private void initComponents() {
		labelPlayer1 = new JLabel();
		comboBoxPlayer1 = new JComboBox();
		labelPlayer2 = new JLabel();
		comboBoxPlayer2 = new JComboBox();
		buttonOK = new JButton();
		buttonCancel = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		labelPlayer1.setText(Languages._T("DIALOG_PLAYER_1"));
		// Each box gets its own model instance, so choosing in one does not change the selection
		// in the other, as a shared model would.
		comboBoxPlayer1.setModel(buildListModel(tournament, round));
		labelPlayer2.setText(Languages._T("DIALOG_PLAYER_2"));
		comboBoxPlayer2.setModel(buildListModel(tournament, round));
		buttonOK.setText(Languages._T("BUTTON_OK"));
		buttonOK.addActionListener(this);
		buttonCancel.setText(Languages._T("BUTTON_CANCEL"));
		buttonCancel.addActionListener(this);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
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
												.addComponent(labelPlayer1)
												.addComponent(labelPlayer2))
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
												.addComponent(comboBoxPlayer2, 0, 327, Short.MAX_VALUE)
												.addComponent(comboBoxPlayer1, 0, 327, Short.MAX_VALUE))))
						.addContainerGap())
		);
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(labelPlayer1)
								.addComponent(comboBoxPlayer1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(comboBoxPlayer2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(labelPlayer2))
						.addPreferredGap(ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(buttonOK)
								.addComponent(buttonCancel))
						.addContainerGap())
		);

		pack();
	}

	/**
	 * Dialog dodawania pary
	 */
	static Pair showAddPairDialog(Tournament tournament, Round round) {
		// A throwaway model is built only to test for free players, so the warning appears instead
		// of an empty dialog; the caller then gets null.
		if (buildListModel(tournament, round).getSize() == 0) {
			JOptionPane.showMessageDialog(OSwiss.getMainForm(), Languages._T("ERR_NO_FREE_PLAYERS_MSG"), Languages._T("ERR_NO_FREE_PLAYERS_TITLE"), JOptionPane.WARNING_MESSAGE);
			return null;
		}
		AddPairDialog apd = new AddPairDialog(OSwiss.getMainForm(), tournament, round);
		apd.setVisible(true);
		// Null when the user cancelled or closed the window without a valid OK.
		return apd.resultPair;
	}

}
