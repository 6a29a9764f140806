// Stand-in for Minecraft's ParticleTypes: the FLASH particle.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions FLASH = new ParticleOptions() {};
}
