package com.example.combomod;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Small combo HUD drawn near the center of the screen: current combo count, a quality bar,
 * a timeout strip and an optional "Best: N" line, colored from the configured palettes.
 */
public final class ComboHud {

    private ComboHud() {}

    private static final int BAR_WIDTH = 53;
    private static final int BAR_HEIGHT = 4;

    /** Best-combo color breakpoints: 1 → 10 → 15 → 20 → 25 → 35+. */
    private static final int[] BEST_THRESHOLDS = {1, 10, 15, 20, 25, 35};

    public static void render(GuiGraphics context, DeltaTracker tickCounter) {
        int combo = ComboManager.getComboCount();
        // Zero or negative counts hide the whole HUD.
        if (combo <= 0) return; // no combo → show nothing

        Minecraft client = Minecraft.getInstance();

        int screenWidth = context.guiWidth();
        int screenHeight = context.guiHeight();
        // Configured offsets are relative to the screen center.
        int anchorX = screenWidth / 2 + ComboConfig.getOffsetX();
        int anchorY = screenHeight / 2 + ComboConfig.getOffsetY();

        float quality = ComboManager.getQuality();
        int qualityColor = lerpColor(ComboConfig.getBadColor(), ComboConfig.getGoodColor(), quality);

        // Brief "pop" scale-up for the first few ticks after a hit.
        long sinceHit = ComboManager.ticksSinceHitAnim();
        float flashScale = 1.0f;
        if (sinceHit < 4) {
            // Ticks 0-3 scale by 1.20, 1.15, 1.10 and 1.05, then back to 1.0.
            flashScale = 1.0f + (4 - sinceHit) * 0.05f;
        }

        float totalScale = ComboConfig.getScale() * flashScale;

        // Everything up to popPose is drawn relative to the anchor and scaled. There is no return
        // before popPose, so the stack stays balanced.
        context.pose().pushPose();
        context.pose().translate(anchorX, anchorY, 0.0);
        context.pose().scale(totalScale, totalScale, 1.0f);

        // ----- Combo count (colored by quality) -----
        String comboText = "Combo x" + combo;
        int textWidth = client.font.width(comboText);
        context.drawString(client.font, comboText, -textWidth / 2, 0, qualityColor, true);

        // ----- Best combo (colored by value) -----
        int maxCombo = ComboManager.getMaxCombo();
        int bestLineY = 10;
        if (maxCombo > 0) {
            String bestText = "Best: " + maxCombo;
            int bestColor = colorForBestCombo(maxCombo);
            int bestWidth = client.font.width(bestText);
            context.drawString(client.font, bestText, -bestWidth / 2, bestLineY, bestColor, true);
        }

        // ----- Progress bar (quality) -----
        int barX = -BAR_WIDTH / 2;
        // Placed under the best line's slot even when no best line is drawn, so the bar never
        // jumps.
        int barY = bestLineY + 12;
        // Background
        context.fill(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0x88000000);
        // Quality fill colored by the quality level
        int filledWidth = (int) (BAR_WIDTH * quality);
        // Skips the fill when quality rounds down to under one pixel.
        if (filledWidth > 0) {
            context.fill(barX, barY, barX + filledWidth, barY + BAR_HEIGHT, qualityColor);
        }

        // ----- Combo timeout (remaining hold window before the combo drops) -----
        long remaining = ComboManager.getComboTimeoutTicks() - ComboManager.ticksSinceLastHit();
        float timeoutFrac = Math.max(0, Math.min(1, (float) remaining / ComboManager.getComboTimeoutTicks()));
        int timeoutWidth = (int) (BAR_WIDTH * timeoutFrac);
        // Thin strip just ABOVE the quality bar — translucent white, reads as "time left".
        context.fill(barX, barY - 4, barX + timeoutWidth, barY - 3, 0xAAFFFFFF);

        context.pose().popPose();
    }

    /**
     * Color for a given best-combo value across the fixed thresholds, interpolating smoothly
     * between the configured best colors. Values between thresholds are blended.
     */
    private static int colorForBestCombo(int value) {
        // Needs at least as many colors as BEST_THRESHOLDS (six), since indices up to last are
        // read.
        int[] bestColors = ComboConfig.getBestColors();
        if (value <= BEST_THRESHOLDS[0]) return bestColors[0];
        int last = BEST_THRESHOLDS.length - 1;
        if (value >= BEST_THRESHOLDS[last]) return bestColors[last];
        for (int i = 0; i < last; i++) {
            int lo = BEST_THRESHOLDS[i], hi = BEST_THRESHOLDS[i + 1];
            if (value >= lo && value <= hi) {
                // For example, value 12 lies between 10 and 15, giving t = 0.4.
                float t = (float) (value - lo) / (hi - lo);
                return lerpColor(bestColors[i], bestColors[i + 1], t);
            }
        }
        return bestColors[last];
    }

    /** Linearly blends two ARGB colors; {@code t} is clamped to [0,1]. */
    private static int lerpColor(int colorA, int colorB, float t) {
        t = Math.max(0, Math.min(1, t));
        // Each channel, alpha included, is blended on its own and truncated. For example,
        // 0xFF000000 and 0xFFFFFFFF at t = 0.5 give 0xFF7F7F7F.
        int aA = (colorA >> 24) & 0xFF, rA = (colorA >> 16) & 0xFF, gA = (colorA >> 8) & 0xFF, bA = colorA & 0xFF;
        int aB = (colorB >> 24) & 0xFF, rB = (colorB >> 16) & 0xFF, gB = (colorB >> 8) & 0xFF, bB = colorB & 0xFF;
        int aR = (int) (aA + (aB - aA) * t);
        int rR = (int) (rA + (rB - rA) * t);
        int gR = (int) (gA + (gB - gA) * t);
        int bR = (int) (bA + (bB - bA) * t);
        return (aR << 24) | (rR << 16) | (gR << 8) | bR;
    }
}
