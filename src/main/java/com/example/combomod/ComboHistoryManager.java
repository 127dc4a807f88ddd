package com.example.combomod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Finished combos, oldest first: this session's, the previous session's and all time's. Kept in
 * combo_mod_history.txt in the config folder: the all-time history and the session saved last, a
 * line each, the values separated by commas.
 */
public final class ComboHistoryManager {

    private ComboHistoryManager() {}

    private static final String FILE_NAME = "combo_mod_history.txt";

    private static final List<Integer> session = new ArrayList<>();
    private static final List<Integer> previousSession = new ArrayList<>();
    private static final List<Integer> allTime = new ArrayList<>();

    public static List<Integer> getSessionHistory() {
        return session;
    }

    public static List<Integer> getPreviousSessionHistory() {
        return previousSession;
    }

    public static List<Integer> getAllTimeHistory() {
        return allTime;
    }

    public static void record(int combo) {
        session.add(combo);
        allTime.add(combo);
        save();
    }

    public static void removeSessionEntryAt(int index) {
        session.remove(index);
        save();
    }

    public static void removeAllTimeEntryAt(int index) {
        allTime.remove(index);
        save();
    }

    /** At the start: the session saved last becomes the previous one, and a new session begins. */
    public static void load() {
        session.clear();
        previousSession.clear();
        allTime.clear();
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        if (!Files.exists(file)) return;
        try {
            List<String> lines = Files.readAllLines(file);
            if (lines.size() > 0) parse(lines.get(0), allTime);
            if (lines.size() > 1) parse(lines.get(1), previousSession);
        } catch (IOException | NumberFormatException e) {
            System.err.println("combo_mod: could not read " + file + ": " + e);
        }
    }

    private static void parse(String line, List<Integer> into) {
        for (String value : line.split(",")) {
            if (!value.isBlank()) into.add(Integer.parseInt(value.strip()));
        }
    }

    private static void save() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        try {
            Files.write(file, List.of(join(allTime), join(session)));
        } catch (IOException e) {
            System.err.println("combo_mod: could not save " + file + ": " + e);
        }
    }

    private static String join(List<Integer> values) {
        return values.stream().map(String::valueOf).collect(Collectors.joining(","));
    }
}
