// Stand-in for Minecraft's client, not the game: the font, the open screen and the local player.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    public Player player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Makes the screen current and lays it out at the GUI size; null closes it. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GuiGraphics.WIDTH, GuiGraphics.HEIGHT);
    }
}
