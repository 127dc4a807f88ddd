package com.example.combomod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Entry point: NeoForge constructs it on the client with the mod's event bus. Hooks up the
 * registrations, the tick and hit listeners, and loads the settings and the history.
 */
@Mod(value = "combo_mod", dist = Dist.CLIENT)
public class ComboMod {

    public ComboMod(IEventBus modEventBus) {
        modEventBus.addListener(ComboModClient::registerKeyMappings);
        modEventBus.addListener(ComboModClient::registerGuiLayers);
        NeoForge.EVENT_BUS.addListener(ComboModClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(ComboManager::onAttackEntity);
        ComboConfig.load();
        ComboHistoryManager.load();
    }
}
