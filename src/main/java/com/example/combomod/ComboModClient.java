package com.example.combomod;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side registrations: the combo-history keybind, the HUD GUI layer,
 * and the per-client-tick combo bookkeeping.
 */
public final class ComboModClient {

    private ComboModClient() {}

    /** Keybind that opens the combo-history screen. Default key is C. */
    public static KeyMapping openHistoryKey;

    public static final String CATEGORY = "key.categories.combo_mod.main";

    /** Registers the configurable "open combo history" keybind under the Combo Mod category. */
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        openHistoryKey = new KeyMapping(
                "key.combo_mod.open_history",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_C,                        // default key: C
                CATEGORY
        );
        event.register(openHistoryKey);
    }

    /** Registers the HUD GUI layer (rendered below the chat layer). */
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Registered below chat, so chat is drawn over the HUD.
        event.registerBelow(
                VanillaGuiLayers.CHAT,
                ResourceLocation.fromNamespaceAndPath("combo_mod", "combo_hud"),
                ComboHud::render
        );
    }

    /** Drives combo state and keybind input once per client tick. */
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();

        // Combo state advances every tick before key handling.
        ComboManager.tick(client);

        // Open the history screen when the configurable key (default C) is pressed.
        while (openHistoryKey != null && openHistoryKey.consumeClick()) {
            if (client.screen == null) {
                // A fresh instance each time, so the scroll position and any armed deletion start
                // over.
                client.setScreen(new ComboHistoryScreen());
            }
        }
    }
}
