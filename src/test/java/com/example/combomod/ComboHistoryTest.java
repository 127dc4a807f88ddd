/*
 * Plays combos through the launcher and checks that the history screen shows them. It then stands
 * in for restarts by calling ComboHistoryManager.load and checks how sessions move and what the
 * file keeps. Both tests share the static game directory and history lists, so @Order matters: the
 * second test relies on the session the first one recorded.
 */
package com.example.combomod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import net.neoforged.fml.loading.FMLPaths;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ComboHistoryTest extends GameTest {

    private static String file() throws IOException {
        return Files.readString(gameDir.resolve("config/combo_mod_history.txt"));
    }

    @Test
    @Order(1)
    void historyIsShownKeptAndDeleted() throws IOException {
        // Each "tick 70" passes the 60-tick timeout and ends the combo in progress, so the three
        // combos recorded are 1, 3 and 2.
        play("attack 1", "tick 70", "attack 1", "attack 1", "attack 1", "tick 70", "attack 1", "attack 1", "tick 70");
        String shown = play("key c", "tick", "move 320 80", "frame");
        assertTrue(shown.contains(" Combo: 3\n"), shown);

        // After load, the saved session becomes the previous one, and the new session starts
        // empty.
        ComboHistoryManager.load();  // started again
        assertEquals(List.of(), ComboHistoryManager.getSessionHistory());
        assertEquals(List.of(1, 3, 2), ComboHistoryManager.getPreviousSessionHistory());
        assertEquals(List.of(1, 3, 2), ComboHistoryManager.getAllTimeHistory());
        assertTrue(play("frame").contains(" No data yet\n"));

        // 3 + 140 = 143 entries in all-time history.
        for (int i = 0; i < 140; i++) ComboHistoryManager.record(1);
        assertTrue(play("frame").contains(" 13-143 / 143\n"));
        assertTrue(play("scroll 320 200 1", "frame").contains(" 8-138 / 143\n"));

        play("click 320 200 1", "click 320 200 1");
        assertEquals(142, ComboHistoryManager.getAllTimeHistory().size());
        assertTrue(file().startsWith("1,3,2,1,"));
        // The file's first line is the all-time history, so its count follows the list's 142.
        assertEquals(142, file().split("\n")[0].split(",").length);

        play("click 320 200 1", "sleep 3100", "click 320 200 1");
        // The clicks before and after the 3.1-second sleep remove no entry.
        assertEquals(142, ComboHistoryManager.getAllTimeHistory().size());
    }

    @Test
    @Order(2)
    void startsWithoutACombo(@TempDir Path newGameDir) {
        // The last session recorded 140 combos; a start without a combo keeps them for the next.
        ComboHistoryManager.load();
        // load only reads and never saves, so the file's second line is still the 140 recorded
        // this session, and a second load keeps them as the previous session.
        ComboHistoryManager.load();
        assertEquals(140, ComboHistoryManager.getPreviousSessionHistory().size());

        // This points the config folder at an empty directory; with no file, load leaves every
        // list empty.
        FMLPaths.loadAbsolutePaths(newGameDir);
        ComboHistoryManager.load();
        assertEquals(List.of(), ComboHistoryManager.getPreviousSessionHistory());
        assertEquals(List.of(), ComboHistoryManager.getAllTimeHistory());
    }
}
