/*
 * Checks that the C key opens the history screen after a tick and that C or Escape then closes it.
 */
package com.example.combomod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ComboModTest extends GameTest {

    @Test
    void cKeyOpensTheHistoryScreenAndClosesIt() {
        String opened = play("key c", "tick", "frame");
        assertTrue(opened.startsWith("screen ComboHistoryScreen\n"), opened);
        assertTrue(opened.contains(" Combo History\n") && opened.contains(" No data yet\n"), opened);

        // With a screen open, the launcher sends the key to the screen, so C closes it with no
        // tick in between.
        assertEquals("screen none\n", play("key c", "frame"));
        assertEquals("screen none\n", play("key c", "tick", "key escape", "frame"));
    }
}
