/*
 * Modal dialog that asks for two whole numbers, a player count and a K value, and returns them as
 * a KValues.Entry. showAddKValueDialog creates it over the main form and blocks on setVisible
 * until the dialog is disposed, then reads kValuesEntry. That field is set only when the save
 * button fires; cancelling or closing the window leaves it null, so the caller gets null. Both
 * spinners accept only values of 1 or more, starting at 16.
 */
package pl.miralin.poldrag.swiss.gui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

import pl.miralin.poldrag.swiss.core.KValues;
import pl.miralin.poldrag.swiss.languages.Languages;

public class AddKValueDialog extends JDialog implements ActionListener {

	private JButton buttonCancel;
	private JButton buttonSave;
	private JSpinner spinnerPlayers;
	private JSpinner spinnerKValue;
	private JLabel labelPlayers;
	private JLabel labelKValue;

	/**
	 * Result read by showAddKValueDialog after the dialog closes; null means no entry was
	 * confirmed.
	 */
	private KValues.Entry kValuesEntry = null;

	/**
	 * Private, so the dialog is reached only through showAddKValueDialog, which reads the result
	 * afterwards.
	 */
	private AddKValueDialog(Frame parent) {
		super(parent, true);
		initComponents();
		setTitle(Languages._T("DIALOG_KVALUE_TITLE"));
		setResizable(false);
		setLocationRelativeTo(parent);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == buttonSave || ae.getSource() == spinnerPlayers) {
			// The Integer casts hold because both spinner models are built from int values, so
			// getValue returns Integer; the entry takes whatever the spinners show at that moment.
			kValuesEntry = new KValues.Entry((Integer) spinnerPlayers.getValue(), (Integer) spinnerKValue.getValue());
			dispose();
		}
		// Cancel disposes without setting kValuesEntry, so the caller receives null.
		if (ae.getSource() == buttonCancel) {
			dispose();
		}
	}

	private void initComponents() {
		labelPlayers = new JLabel();
		spinnerPlayers = new JSpinner();
		labelKValue = new JLabel();
		spinnerKValue = new JSpinner();
		buttonSave = new JButton();
		buttonCancel = new JButton();

		// Start 16, minimum 1, no upper bound (null), step 1: pressing down at 1 stays at 1, so
		// both values are always at least 1.
		spinnerKValue.setModel(new SpinnerNumberModel(16, 1, null, 1));
		spinnerPlayers.setModel(new SpinnerNumberModel(16, 1, null, 1));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		labelPlayers.setText(Languages._T("DIALOG_KVALUE_PLAYERS"));
		labelKValue.setText(Languages._T("DIALOG_KVALUE_VALUE"));
		buttonSave.setText(Languages._T("BUTTON_ADD"));
		buttonSave.addActionListener(this);
		buttonCancel.setText(Languages._T("BUTTON_CANCEL"));
		buttonCancel.addActionListener(this);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Buttons sit right-aligned in their own row; the labels form one column and the spinners
		// a second column that starts 200 pixels wide and stretches.
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addGroup(Alignment.TRAILING, layout.createSequentialGroup()
										.addComponent(buttonCancel)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(buttonSave))
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
												.addComponent(labelPlayers)
												.addComponent(labelKValue))
										.addPreferredGap(ComponentPlacement.UNRELATED)
										.addGroup(layout.createParallelGroup(Alignment.LEADING)
												.addComponent(spinnerKValue, 0, 200, Short.MAX_VALUE)
												.addComponent(spinnerPlayers, 0, 200, Short.MAX_VALUE))))
						.addContainerGap())
		);
		// A flexible gap of at least 28 pixels separates the spinner rows from the button row.
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(labelPlayers)
								.addComponent(spinnerPlayers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(labelKValue)
								.addComponent(spinnerKValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(buttonSave)
								.addComponent(buttonCancel))
						.addContainerGap())
		);

		pack();
	}

	/**
	 * Returns null when the user cancels or closes the window (DISPOSE_ON_CLOSE also ends
	 * setVisible).
	 */
	static KValues.Entry showAddKValueDialog() {
		AddKValueDialog akvd = new AddKValueDialog(OSwiss.getMainForm());
		akvd.setVisible(true);
		return akvd.kValuesEntry;
	}

}
