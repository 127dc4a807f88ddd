/*
 * Holds the HUD and graph settings in static fields that start at built-in defaults and are read
 * through getters. getText and setText turn each setting into text and back, and that text is the
 * same in the properties file and in the settings screen's boxes. load and save are therefore just
 * loops over KEYS through those two methods. A setting whose text does not parse, or that is
 * missing from the file, keeps the value it had, so until load runs the defaults apply.
 */
package com.example.combomod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

/**
 * The HUD's and the graphs' settings, kept in combo_mod.properties in the config folder: numbers in
 * decimal, colours as hex AARRGGBB, the six best colours separated by commas.
 */
public final class ComboConfig {

    private ComboConfig() {}

    private static final String FILE_NAME = "combo_mod.properties";

    /** The settings' names in the file, in the order the settings screen lists them. */
    static final String[] KEYS = {"offsetX", "offsetY", "scale", "badColor", "goodColor", "bestColors",
            "sessionLineColor", "allTimeLineColor", "onScreenStarColor", "allTimeStarColor"};

    private static int offsetX = 0;
    private static int offsetY = 20;
    private static float scale = 1.0f;
    private static int badColor = 0xFFFF5555;
    private static int goodColor = 0xFF55FF55;
    /** One for each best threshold: 1, 10, 15, 20, 25, 35. */
    private static int[] bestColors = {0xFFAAAAAA, 0xFFFFFFFF, 0xFF55FFFF, 0xFF5555FF, 0xFFFF55FF, 0xFFFFAA00};
    private static int sessionLineColor = 0xFF55FFFF;
    private static int allTimeLineColor = 0xFFFFAA00;
    private static int onScreenStarColor = 0xFFFFFF55;
    private static int allTimeStarColor = 0xFFFF5555;

    public static int getOffsetX() { return offsetX; }
    public static int getOffsetY() { return offsetY; }
    public static float getScale() { return scale; }
    public static int getBadColor() { return badColor; }
    public static int getGoodColor() { return goodColor; }
    /**
     * The array itself is returned, so writing into it changes the setting; setText never writes
     * into it but puts a new array in its place.
     */
    public static int[] getBestColors() { return bestColors; }
    public static int getSessionLineColor() { return sessionLineColor; }
    public static int getAllTimeLineColor() { return allTimeLineColor; }
    public static int getOnScreenStarColor() { return onScreenStarColor; }
    public static int getAllTimeStarColor() { return allTimeStarColor; }

    /** A setting as text, as it is saved and edited. */
    static String getText(String key) {
        // Any key not matched by an earlier case falls to default and gives the all-time star
        // colour's text.
        return switch (key) {
            case "offsetX" -> String.valueOf(offsetX);
            case "offsetY" -> String.valueOf(offsetY);
            // String.valueOf on a float always has a decimal point, so the default 1.0f is saved
            // as "1.0".
            case "scale" -> String.valueOf(scale);
            case "badColor" -> hex(badColor);
            case "goodColor" -> hex(goodColor);
            case "bestColors" -> {
                StringBuilder text = new StringBuilder();
                // A comma goes before every colour but the first. The defaults give six 8-digit
                // values and 5 commas, 53 characters, which fits in the screen box's 64.
                for (int color : bestColors) text.append(text.length() > 0 ? "," : "").append(hex(color));
                yield text.toString();
            }
            case "sessionLineColor" -> hex(sessionLineColor);
            case "allTimeLineColor" -> hex(allTimeLineColor);
            case "onScreenStarColor" -> hex(onScreenStarColor);
            default -> hex(allTimeStarColor);
        };
    }

    /** Sets a setting from text; a value that does not parse leaves the setting as it was. */
    static void setText(String key, String text) {
        // Stripping lets padded text from the file or a box still parse.
        String value = text.strip();
        try {
            switch (key) {
                case "offsetX" -> offsetX = Integer.parseInt(value);
                case "offsetY" -> offsetY = Integer.parseInt(value);
                case "scale" -> scale = Float.parseFloat(value);
                case "badColor" -> badColor = color(value);
                case "goodColor" -> goodColor = color(value);
                case "bestColors" -> {
                    String[] parts = value.split(",");
                    // A wrong count changes nothing. For example, "FF000000,FF000000" splits into
                    // 2 parts, so the six colours stay.
                    if (parts.length != 6) return;
                    int[] colors = new int[6];
                    // The colours are parsed into a fresh array that replaces the setting only
                    // after all six parse, so a bad fifth part leaves the old six whole.
                    for (int i = 0; i < 6; i++) colors[i] = color(parts[i].strip());
                    bestColors = colors;
                }
                case "sessionLineColor" -> sessionLineColor = color(value);
                case "allTimeLineColor" -> allTimeLineColor = color(value);
                case "onScreenStarColor" -> onScreenStarColor = color(value);
                case "allTimeStarColor" -> allTimeStarColor = color(value);
            }
        } catch (NumberFormatException e) {
            // Keeps the old value.
        }
    }

    private static String hex(int color) {
        // %08X pads to eight upper-case hex digits and prints a negative int as its 32-bit
        // pattern, so 0xFF55FF55 gives "FF55FF55".
        return String.format("%08X", color);
    }

    private static int color(String hex) {
        // parseUnsignedInt takes values up to FFFFFFFF and wraps those above Integer.MAX_VALUE to
        // negative ints, which lets colours with alpha FF parse. A leading minus sign or more than
        // eight digits throws NumberFormatException, which setText catches.
        return Integer.parseUnsignedInt(hex, 16);
    }

    /** A missing file or key keeps the default. */
    public static void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        if (!Files.exists(file)) return;
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(file)) {
            properties.load(reader);
        } catch (IOException e) {
            // After a failed read the loop below still runs, on whatever keys were loaded,
            // possibly none, so the rest keep their values.
            System.err.println("combo_mod: could not read " + file + ": " + e);
        }
        for (String key : KEYS) {
            String value = properties.getProperty(key);
            // Going through setText means a value that does not parse keeps the current setting
            // instead of failing the load.
            if (value != null) setText(key, value);
        }
    }

    public static void save() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        Properties properties = new Properties();
        // Every key is written, so the whole file is rewritten from the current values each time.
        for (String key : KEYS) properties.setProperty(key, getText(key));
        try (Writer writer = Files.newBufferedWriter(file)) {
            properties.store(writer, "Combo Mod settings");
        } catch (IOException e) {
            System.err.println("combo_mod: could not save " + file + ": " + e);
        }
    }
}
