/*
 * Drives hits and ticks through the launcher and checks both the HUD text and ComboManager's
 * counting. The checks cover the quality colour, the combo ending at the timeout, the Best value,
 * and a hit by another player being ignored. The tests share the static combo and history state,
 * so they run in @Order.
 */
package com.example.combomod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ComboManagerTest extends GameTest {

    @Test
    @Order(1)
    void hitsShowTheComboUntilItEnds() {
        // Strengths 1 and 0 give a quality of (1 + 0) / 2 = 0.5.
        String combo = play("attack 1", "tick 2", "attack 0", "tick 2", "frame");
        // Quality 0.5: halfway between the default bad (FFFF5555) and good (FF55FF55) colours.
        assertTrue(combo.contains(" FFAAAA55 Combo x2\n"), combo);
        assertFalse(combo.contains("Best:"), combo);

        // 70 ticks pass the 60-tick timeout, so the combo of 2 goes to history and leaves the HUD.
        assertFalse(play("tick 70", "frame").contains("Combo x"));

        String next = play("attack 1", "tick", "frame");
        assertTrue(next.contains(" FF55FF55 Combo x1\n") && next.contains(" Best: 2\n"), next);
    }

    @Test
    @Order(2)
    void comboRules() {
        // 60 ticks first end any combo the previous test left open, so that finished counts only
        // older combos.
        play("tick 60");
        List<Integer> allTime = ComboHistoryManager.getAllTimeHistory();
        int finished = allTime.size();

        // (1 + 0.25 + 0.25) / 3 = 0.5.
        play("attack 1", "attack 0.25", "attack 0.25");
        assertEquals(0.5f, ComboManager.getQuality(), 1e-6);

        // A new Player is not Minecraft's local player, so onAttackEntity skips it.
        NeoForge.EVENT_BUS.post(new AttackEntityEvent(new Player()));
        assertEquals(3, ComboManager.getComboCount());

        // After 59 ticks ticksSinceLastHit is 59, below 60. The next tick reaches 60, which ends
        // and records the combo.
        play("tick 59");
        assertEquals(3, ComboManager.getComboCount());
        play("tick");
        assertEquals(0, ComboManager.getComboCount());
        assertEquals(finished + 1, allTime.size());
        assertEquals(3, allTime.get(finished));
    }
}
