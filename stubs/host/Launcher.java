// Stand-in launcher, not Minecraft or NeoForge: it plays the host's part for the mod. It builds the
// mod bus, constructs the mod as the loader would, posts the registration events, and then carries
// out the player's actions read from standard input, one a line.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import com.example.combomod.ComboMod;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public final class Launcher {

    /** GLFW key codes by name; letters are their own. Read as constants, so GLFW's native library stays unloaded. */
    private static final Map<String, Integer> KEYS = Map.of("escape", GLFW.GLFW_KEY_ESCAPE,
            "backspace", GLFW.GLFW_KEY_BACKSPACE, "enter", GLFW.GLFW_KEY_ENTER);

    static {
        // The bus logs through log4j's API; its plain logger needs no setup.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private final RegisterKeyMappingsEvent keyMappings = new RegisterKeyMappingsEvent();
    private final RegisterGuiLayersEvent guiLayers = new RegisterGuiLayersEvent();
    private final Minecraft minecraft = Minecraft.getInstance();
    private final Player player = new Player();
    private double mouseX, mouseY;

    public Launcher(Path gameDir) {
        FMLPaths.loadAbsolutePaths(gameDir);
        IEventBus modBus = BusBuilder.builder().build();
        // As with the NeoForge loader, the mod's constructor receives its mod bus. Here the two
        // registration events are then posted straight away, once each, instead of by the game
        // during loading.
        new ComboMod(modBus);
        modBus.post(keyMappings);
        modBus.post(guiLayers);
        minecraft.player = player;
    }

    public static void main(String[] args) throws IOException {
        Launcher launcher = new Launcher(Path.of(args.length > 0 ? args[0] : ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) launcher.run(line, System.out);
    }

    /** Carries out one action; a frame's lines, or a line it can't read, go to out. */
    public void run(String line, PrintStream out) {
        Runnable action;
        try {
            action = read(line.strip(), out);
        } catch (RuntimeException e) {
            action = () -> out.println("can't read: " + line);
        }
        action.run();
    }

    private Runnable read(String line, PrintStream out) {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).strip();
        switch (words[0]) {
            case "":
                return () -> {};
            case "tick": {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                return () -> {
                    // Only ClientTickEvent.Post is posted, and only when a tick line asks for it.
                    // The game posts Pre and Post on every client tick, 20 a second.
                    for (int i = 0; i < ticks; i++) NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                };
            }
            case "attack": {
                float strength = Float.parseFloat(words[1]);
                return () -> {
                    player.setAttackStrength(strength);
                    NeoForge.EVENT_BUS.post(new AttackEntityEvent(player));
                };
            }
            case "key": {
                int key = rest.matches("[a-z]") ? Character.toUpperCase(rest.charAt(0)) : KEYS.get(rest);
                return () -> {
                    if (minecraft.screen != null) minecraft.screen.keyPressed(key, 0, 0);
                    else keyMappings.press(key);
                };
            }
            case "type":
                return () -> rest.chars().forEach(c -> {
                    if (minecraft.screen != null) minecraft.screen.charTyped((char) c, 0);
                });
            case "move":
            case "click":
            case "scroll": {
                double x = Double.parseDouble(words[1]), y = Double.parseDouble(words[2]);
                double amount = words.length > 3 ? Double.parseDouble(words[3]) : 0;
                if (words[0].equals("scroll") && words.length != 4) throw new IllegalArgumentException();
                return () -> {
                    mouseX = x;
                    mouseY = y;
                    if (minecraft.screen == null || words[0].equals("move")) return;
                    if (words[0].equals("click")) minecraft.screen.mouseClicked(x, y, (int) amount);
                    else minecraft.screen.mouseScrolled(x, y, 0, amount);
                };
            }
            case "sleep": {
                long millis = Long.parseLong(words[1]);
                return () -> {
                    try {
                        Thread.sleep(millis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                };
            }
            case "frame":
                return () -> frame(out, rest.isEmpty() ? null : Path.of(rest));
            default:
                throw new IllegalArgumentException(line);
        }
    }

    /** Draws every GUI layer, then the open screen, and prints what was drawn. */
    private void frame(PrintStream out, Path file) {
        GuiGraphics guiGraphics = new GuiGraphics();
        guiLayers.render(guiGraphics, DeltaTracker.ZERO);
        if (minecraft.screen != null) minecraft.screen.render(guiGraphics, (int) mouseX, (int) mouseY, 0);
        out.println("screen " + (minecraft.screen == null ? "none" : minecraft.screen.getClass().getSimpleName()));
        for (GuiGraphics.Text text : guiGraphics.texts) {
            out.printf("text %d %d %08X %s%n", text.x(), text.y(), text.color(), text.string());
        }
        if (file == null) return;
        try {
            guiGraphics.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
