// Stand-in for Minecraft's Font, not the game's code: every character 6 px wide, lines 9 px high.
package net.minecraft.client.gui;

public class Font {

    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
