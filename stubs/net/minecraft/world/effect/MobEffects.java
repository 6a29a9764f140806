// Stand-in for Minecraft's MobEffects: the confusion effect.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect CONFUSION = new MobEffect();
}
