// Stand-in for Ars Nouveau's ColorParticleTypeData: a coloured glow particle.
package com.hollingsworth.arsnouveau.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public record ColorParticleTypeData(ParticleColor color, boolean disableDepthTest, float size, float alpha, int age)
        implements ParticleOptions {
}
