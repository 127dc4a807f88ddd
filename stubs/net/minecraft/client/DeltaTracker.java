// Stand-in for Minecraft's DeltaTracker, not the game's code: the mod only passes it on.
package net.minecraft.client;

public interface DeltaTracker {

    DeltaTracker ZERO = new DeltaTracker() {};
}
