// Stand-in for NeoForge's AttackEntityEvent, not NeoForge's code: a player attacks an entity.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public class AttackEntityEvent extends Event {

    private final Player player;

    public AttackEntityEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }
}
