// Stand-in for Minecraft's GuiGraphics, not the game's renderer: draws into a picture of the GUI
// size (saved at twice that so that text reads) and keeps each string drawn with its place and colour.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class GuiGraphics {

    /**
     * The GUI size is fixed at 640 by 360 here, while Minecraft's guiWidth and guiHeight follow
     * the window size and the GUI scale.
     */
    public static final int WIDTH = 640, HEIGHT = 360;
    private static final int PIXELS = 2;

    /** A string drawn, at its place on the screen. */
    public record Text(int x, int y, int color, String string) {}

    public final List<Text> texts = new ArrayList<>();
    private final BufferedImage image = new BufferedImage(WIDTH * PIXELS, HEIGHT * PIXELS, BufferedImage.TYPE_INT_ARGB);
    private final Graphics2D picture = image.createGraphics();
    private final PoseStack pose = new PoseStack();

    public GuiGraphics() {
        picture.setColor(new Color(0xFF303840, true));
        picture.fillRect(0, 0, image.getWidth(), image.getHeight());
    }

    public int guiWidth() {
        return WIDTH;
    }

    public int guiHeight() {
        return HEIGHT;
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        double ax = pose.screenX(x1), ay = pose.screenY(y1), bx = pose.screenX(x2), by = pose.screenY(y2);
        picture.setColor(new Color(color, true));
        picture.fill(new Rectangle2D.Double(Math.min(ax, bx) * PIXELS, Math.min(ay, by) * PIXELS,
                Math.abs(bx - ax) * PIXELS, Math.abs(by - ay) * PIXELS));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * dropShadow is ignored here. Minecraft draws a darker copy of the text one pixel down and
     * right when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int sx = (int) Math.round(pose.screenX(x)), sy = (int) Math.round(pose.screenY(y));
        texts.add(new Text(sx, sy, color, text));
        picture.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN,
                (int) Math.round(18 * pose.scaleY())));
        picture.setColor(new Color(color, true));
        picture.drawString(text, sx * PIXELS, (int) Math.round((sy + 7 * pose.scaleY()) * PIXELS));
        return x + font.width(text);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        int x = mouseX + 12, y = mouseY - 12;
        fill(x - 3, y - 3, x + font.width(text.getString()) + 3, y + font.lineHeight + 2, 0xF0100010);
        drawString(font, text.getString(), x, y, 0xFFFFFFFF, true);
    }

    /** Host side: writes the picture as PNG. */
    public void save(Path file) throws IOException {
        ImageIO.write(image, "png", file.toFile());
    }
}
