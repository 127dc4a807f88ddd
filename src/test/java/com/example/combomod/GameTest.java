package com.example.combomod;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

import host.Launcher;

/** Starts the game once a test class, through the stand-in launcher, on a game directory of its own. */
abstract class GameTest {

    @TempDir
    static Path gameDir;
    static Launcher game;

    @BeforeAll
    static void start() {
        game = new Launcher(gameDir);
    }

    /** Plays lines to the launcher and returns what it printed. */
    static String play(String... lines) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(printed, true);
        for (String line : lines) game.run(line, out);
        return printed.toString();
    }
}
