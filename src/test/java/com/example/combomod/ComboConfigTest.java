package com.example.combomod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ComboConfigTest extends GameTest {

    /** Clicks the settings box of that row and types text in place of its value. */
    private static void retype(int row, String text) {
        play("click 300 " + (40 + row * 24));
        for (int i = 0; i < 8; i++) play("key backspace");
        play("type " + text);
    }

    @Test
    void settingsScreenChangesTheHud() throws IOException {
        assertTrue(play("key c", "tick", "click 600 16", "frame").startsWith("screen ComboConfigScreen\n"));
        retype(4, "FF0000FF");  // good colour
        retype(0, "50");        // offset X
        retype(2, "abc");       // scale: does not parse, stays 1.0
        assertTrue(play("click 320 285", "frame").startsWith("screen ComboHistoryScreen\n"));

        String hud = play("key escape", "attack 1", "tick 4", "frame");
        // 320 + 50 - half of "Combo x1"'s 48 px; 180 + the default offset of 20.
        assertTrue(hud.contains("text 346 200 FF0000FF Combo x1\n"), hud);
        String saved = Files.readString(gameDir.resolve("config/combo_mod.properties"));
        assertTrue(saved.contains("goodColor=FF0000FF") && saved.contains("offsetX=50") && saved.contains("scale=1.0"), saved);

        play("key c", "tick", "click 600 16");
        retype(1, "99");
        play("key escape");
        assertEquals(20, ComboConfig.getOffsetY());
        ComboConfig.setText("bestColors", "FF000000,FF000000");
        assertEquals(6, ComboConfig.getBestColors().length);

        ComboConfig.setText("goodColor", "FF00FF00");
        ComboConfig.load();  // started again
        assertEquals(0xFF0000FF, ComboConfig.getGoodColor());
    }
}
