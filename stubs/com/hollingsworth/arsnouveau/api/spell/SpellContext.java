// Stand-in for Ars Nouveau's SpellContext.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.client.particle.ParticleColor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public record SpellContext(Level level, Spell spell, LivingEntity caster) {
    public ParticleColor getColors() { return spell.color(); }
}
