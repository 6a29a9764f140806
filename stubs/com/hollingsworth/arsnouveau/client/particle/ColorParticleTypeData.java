// Stand-in for Ars Nouveau's ColorParticleTypeData.
package com.hollingsworth.arsnouveau.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public record ColorParticleTypeData(ParticleColor color, boolean disableDepthTest, float size, float alpha, int age)
        implements ParticleOptions {
}
