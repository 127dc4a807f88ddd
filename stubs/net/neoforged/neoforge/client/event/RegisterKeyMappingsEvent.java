// Stand-in for NeoForge's RegisterKeyMappingsEvent, not NeoForge's code: the host presses only the
// key mappings registered here.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping mapping) {
        mappings.add(mapping);
    }

    /** Host side: a key pressed with no screen open clicks the mappings bound to it. */
    public void press(int keyCode) {
        for (KeyMapping mapping : mappings) {
            if (mapping.matches(keyCode, 0)) mapping.click();
        }
    }
}
