package com.example.combomod;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

/**
 * Counts the local player's melee combo: each hit adds one, and a combo ends once no hit has
 * landed for the timeout, when its count goes to the history.
 */
public final class ComboManager {

    private ComboManager() {}

    /** 3 seconds at 20 ticks a second. */
    private static final long COMBO_TIMEOUT_TICKS = 60;

    private static int comboCount = 0;
    /** Sum of the current combo's attack strengths; divided by the count, it gives the quality. */
    private static float strengthSum = 0;
    private static long clientTicks = 0;
    private static long lastHitTick = 0;

    /** A hit by the local player; the built-in server posts the same for its own copy, which is skipped. */
    public static void onAttackEntity(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player != Minecraft.getInstance().player) return;
        comboCount++;
        // Read before the attack resets the cooldown.
        strengthSum += player.getAttackStrengthScale(0.5f);
        lastHitTick = clientTicks;
    }

    public static void tick(Minecraft client) {
        clientTicks++;
        if (comboCount > 0 && ticksSinceLastHit() >= COMBO_TIMEOUT_TICKS) {
            ComboHistoryManager.record(comboCount);
            comboCount = 0;
            strengthSum = 0;
        }
    }

    public static int getComboCount() {
        return comboCount;
    }

    /** The mean attack strength of the current combo's hits, 0 to 1. */
    public static float getQuality() {
        return comboCount == 0 ? 0 : strengthSum / comboCount;
    }

    public static long ticksSinceLastHit() {
        return clientTicks - lastHitTick;
    }

    public static long ticksSinceHitAnim() {
        return ticksSinceLastHit();
    }

    public static long getComboTimeoutTicks() {
        return COMBO_TIMEOUT_TICKS;
    }

    /** The highest finished combo of all time, 0 while there is none. */
    public static int getMaxCombo() {
        int max = 0;
        for (int combo : ComboHistoryManager.getAllTimeHistory()) max = Math.max(max, combo);
        return max;
    }
}
