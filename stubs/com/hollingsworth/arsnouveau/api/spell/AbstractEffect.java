// Stand-in for Ars Nouveau's AbstractEffect: a glyph resolved at a block or entity hit.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class AbstractEffect extends AbstractSpellPart {
    protected AbstractEffect(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    public void onResolve(HitResult hit, Level world, LivingEntity shooter, SpellStats spellStats,
            SpellContext spellContext, SpellResolver resolver) {
        if (hit instanceof BlockHitResult blockHit)
            onResolveBlock(blockHit, world, shooter, spellStats, spellContext, resolver);
        else if (hit instanceof EntityHitResult entityHit)
            onResolveEntity(entityHit, world, shooter, spellStats, spellContext, resolver);
    }

    public void onResolveBlock(BlockHitResult hit, Level world, LivingEntity shooter, SpellStats spellStats,
            SpellContext spellContext, SpellResolver resolver) {
    }

    public void onResolveEntity(EntityHitResult hit, Level world, LivingEntity shooter, SpellStats spellStats,
            SpellContext spellContext, SpellResolver resolver) {
    }
}
