package pl.miralin.poldrag.swiss.languages;

import java.util.ResourceBundle;

/**
 * Gives the texts that the user sees, from the bundle
 * <code>pl/miralin/poldrag/swiss/languages/texts</code>.
 */
public final class Languages {

    /** The texts of the program. */
    private static final ResourceBundle TEXTS = ResourceBundle.getBundle("pl.miralin.poldrag.swiss.languages.texts");

    private Languages() {
    }

    /**
     * Returns the text of a key.
     * @param key key of the text in the bundle.
     * @return the text.
     */
    public static String _T(String key) {
        return TEXTS.getString(key);
    }
}
