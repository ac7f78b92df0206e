package pl.miralin.poldrag.swiss.gui;

import javax.swing.SwingUtilities;

/**
 * Starts the program: creates and shows the main window.
 */
public class OSwiss {

    /** The main window of the program. */
    private static MainForm mainForm;

    /**
     * Returns the main window, the parent of every dialog.
     * @return the main window, or <code>null</code> before the start.
     */
    static MainForm getMainForm() {
        return mainForm;
    }

    /**
     * Starts the program.
     * @param args not used.
     */
    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                mainForm = new MainForm();
                mainForm.setVisible(true);
            }
        });
    }
}
