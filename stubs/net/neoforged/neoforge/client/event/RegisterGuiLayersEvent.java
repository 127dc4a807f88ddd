// Stand-in for NeoForge's RegisterGuiLayersEvent, not NeoForge's code: the host's ordered list of
// GUI layers, drawn every frame.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class RegisterGuiLayersEvent extends Event {

    private final List<ResourceLocation> ids = new ArrayList<>(List.of(VanillaGuiLayers.CHAT));
    /** The vanilla layers are the game's own drawing, which the stand-in leaves out. */
    private final List<LayeredDraw.Layer> layers = new ArrayList<>(List.of((guiGraphics, deltaTracker) -> {}));

    public void registerBelow(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = ids.indexOf(other);
        ids.add(index, id);
        layers.add(index, layer);
    }

    /** Host side: draws each layer in order. */
    public void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        for (LayeredDraw.Layer layer : layers) layer.render(guiGraphics, deltaTracker);
    }
}
