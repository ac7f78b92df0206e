/*
 * Modal dialog showing an icon, a translated application name and a read-only scrolling
 * description, with one button that closes it. All components are built and laid out once in the
 * constructor through initComponents. showAboutDialog opens it over the main form and does not
 * return until the dialog is disposed, because a modal dialog's setVisible blocks. Every visible
 * text comes from Languages._T keys, so what it shows depends on the language loaded at that
 * moment.
 */
package pl.miralin.poldrag.swiss.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle.ComponentPlacement;

import pl.miralin.poldrag.swiss.languages.Languages;

/**
 * Dialog "O programie"
 */
public class AboutDialog extends JDialog implements ActionListener {

	private JButton buttonClose;
	private JLabel labelImage;
	private JLabel labelName;
	private JTextPane textPaneAbout;

	/**
	 * initComponents runs first and packs the dialog, so setLocationRelativeTo centres it using
	 * its real size; the minimum size keeps it from being resized below 410 by 240.
	 */
	public AboutDialog(Frame parent) {
		super(parent, true);
		initComponents();
		setTitle(Languages._T("DIALOG_ABOUT_TITLE"));
		setLocationRelativeTo(parent);
		setMinimumSize(new Dimension(410, 240));
	}

	private void initComponents() {
		textPaneAbout = new JTextPane();
		// The icon is read from the classpath; if that resource path is absent, getResource yields
		// null and the dialog cannot be built.
		labelImage = new JLabel(new ImageIcon(getClass().getResource("/pl/miralin/poldrag/swiss/icons/oslogo.png")));
		labelName = new JLabel();
		buttonClose = new JButton();
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		labelName.setFont(new Font("Tahoma", Font.BOLD, 24)); // NOI18N
		labelName.setText(Languages._T("DIALOG_ABOUT_APPNAME"));
		buttonClose.setText(Languages._T("BUTTON_CLOSE"));
		buttonClose.addActionListener(this);
		JScrollPane paneScrollPane = new JScrollPane(textPaneAbout);
		// The vertical scroll bar is always shown, even when the description fits.
		paneScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		paneScrollPane.setViewportView(textPaneAbout);
		textPaneAbout.setText(Languages._T("DIALOG_ABOUT_DESC"));
		textPaneAbout.setEditable(false);
		// Non-opaque, so the dialog background shows through instead of the usual white text area.
		textPaneAbout.setOpaque(false);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, the image keeps a fixed 117-pixel width, and the right column (name,
		// button, description) starts at 238 pixels and takes all extra width.
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(labelImage, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addComponent(labelName, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE)
								.addComponent(buttonClose, Alignment.TRAILING)
								.addComponent(paneScrollPane, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE))
						.addContainerGap())
		);
		// Vertically, the name, the description and the button are stacked beside the image; the
		// description pane takes the extra height.
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(labelName)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(paneScrollPane, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(buttonClose))
								.addComponent(labelImage, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE))
						.addContainerGap())
		);

		pack();
	}

	/**
	 * Package-private entry point; it returns only after the user closes the dialog.
	 */
	static void showAboutDialog() {
		AboutDialog ad = new AboutDialog(OSwiss.getMainForm());
		ad.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// Only buttonClose is registered with this listener, so every action event here means
		// "close".
		dispose();
	}

}
