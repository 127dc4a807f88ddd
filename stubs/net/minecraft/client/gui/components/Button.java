// Stand-in for Minecraft's Button, not the game's code: a left click presses it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A left click presses this button, but unlike Minecraft's Button, Enter and Space do not press
 * it.
 */
public class Button extends AbstractWidget {

    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.getInstance().font;
        guiGraphics.fill(x, y, x + width, y + height, isMouseOver(mouseX, mouseY) ? 0xFF8090A0 : 0xFF606060);
        guiGraphics.renderOutline(x, y, width, height, 0xFF000000);
        String text = message.getString();
        guiGraphics.drawString(font, text, x + (width - font.width(text)) / 2, y + (height - 8) / 2, 0xFFFFFFFF, true);
    }

    public static class Builder {

        private final Component message;
        private final OnPress onPress;
        /**
         * Bounds default to zero here, while Minecraft's builder starts at 150 by 20.
         */
        private int x, y, width, height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
