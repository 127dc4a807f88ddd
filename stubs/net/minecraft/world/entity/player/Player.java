// Stand-in for Minecraft's Player, not the game's code: only the attack strength, set by the host.
package net.minecraft.world.entity.player;

public class Player {

    private float attackStrength = 1.0f;

    public float getAttackStrengthScale(float adjustTicks) {
        return attackStrength;
    }

    /** Host side: how far the attack cooldown has recovered, 0 to 1. */
    public void setAttackStrength(float attackStrength) {
        this.attackStrength = attackStrength;
    }
}
