package pl.miralin.poldrag.swiss.gui;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import pl.miralin.poldrag.swiss.core.Player;

/**
 * Saves and opens the files of the program: a player file holds the name
 * and the ranking of one player.
 */
public class FileManager {

    /** Extension of player files. */
    public static final String EXT_PLAYER = "osp";

    /**
     * Opens a player file.
     * @param file the file.
     * @return the player read.
     * @throws IOException when the file can not be read or is damaged.
     */
    static Player openPlayer(File file) throws IOException {
        Properties properties = new Properties();
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        String name = properties.getProperty("name");
        if (!Player.validateName(name)) {
            throw new IOException("Illegal player name in " + file);
        }
        try {
            return new Player(name, Integer.parseInt(properties.getProperty("ranking")));
        } catch (NumberFormatException e) {
            throw new IOException("Illegal ranking in " + file, e);
        }
    }

    /**
     * Saves a player file <code>name.EXT_PLAYER</code> in <code>MainForm.confDirPlayer</code>.
     * @param player the player.
     * @throws IOException when the file can not be written.
     */
    static void savePlayer(Player player) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("name", player.getName());
        properties.setProperty("ranking", Integer.toString(player.getRanking()));
        MainForm.confDirPlayer.mkdirs();
        File file = new File(MainForm.confDirPlayer, player.getName() + '.' + EXT_PLAYER);
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            properties.store(writer, "OSwiss player");
        }
    }
}
