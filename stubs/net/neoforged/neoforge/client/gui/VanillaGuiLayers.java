// Stand-in for NeoForge's VanillaGuiLayers, not NeoForge's code: the vanilla layer id the mod names.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public final class VanillaGuiLayers {

    private VanillaGuiLayers() {}

    public static final ResourceLocation CHAT = ResourceLocation.fromNamespaceAndPath("minecraft", "chat");
}
