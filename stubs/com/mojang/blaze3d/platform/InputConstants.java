// Stand-in for Minecraft's InputConstants, not the game's code: only the key type the mod names.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    private InputConstants() {}

    public enum Type { KEYSYM }
}
