/*
 * Makes a water spell effect that removes the water in a sphere around a point and turns the
 * removed source blocks into an explosion. A block hit is centred on the space in front of the
 * struck face, and an entity hit is centred on the entity's block. trigger runs only on the server
 * and scans the sphere twice. The first scan only checks that at least one water source exists.
 * The second scan strips every water block, both source and flowing, and counts the sources. That
 * count, plus the Amplify level, sets the explosion power.
 */
package com.selbetra.spell.effect;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.api.spell.SpellTier;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class EffectWaterExplosion extends AbstractEffect {
    public static final EffectWaterExplosion INSTANCE = new EffectWaterExplosion();

    public EffectWaterExplosion() {
        super(ResourceLocation.parse("selbetra:water_explosion"), "Consumes nearby water to trigger an explosion.");
    }

    @Override
    public void onResolveBlock(BlockHitResult blockHitResult, Level world, LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver spellResolver) {
        // Offsetting by the hit face centres the sphere on the open space next to the block, for
        // example the water above a seabed block, instead of inside the solid block.
        BlockPos pos = blockHitResult.getBlockPos().relative(blockHitResult.getDirection());
        trigger(world, pos, shooter, spellStats);
    }

    @Override
    public void onResolveEntity(EntityHitResult entityHitResult, Level world, LivingEntity shooter, SpellStats spellStats, SpellContext spellContext, SpellResolver spellResolver) {
        Entity entity = entityHitResult.getEntity();
        trigger(world, entity.blockPosition(), shooter, spellStats);
    }

    private void trigger(Level world, BlockPos centerPos, LivingEntity shooter, SpellStats spellStats) {
        // Block removal and explosions are done by the server. A client-side call does nothing, so
        // blocks are not removed twice.
        if (world.isClientSide) return;

        // Augment logic
        int aoeLevel = spellStats.getBuffCount(AugmentAOE.INSTANCE);
        int amplifyLevel = spellStats.getBuffCount(AugmentAmplify.INSTANCE);
        
        // Each AOE augment widens the sphere by one block. With no augments the radius is 2, which
        // covers 33 positions: the centre, 6 at distance 1, 12 at √2, 8 at √3 and 6 at distance 2.
        int radius = 2 + aoeLevel; // Base radius 2
        
        // First pass: check if there are any source blocks
        boolean hasSource = false;
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    // This squared-distance test turns the cube of offsets into a sphere. At
                    // radius 2, an offset such as (1, 1, 2), whose sum of squares is 6, is
                    // skipped.
                    if (x*x + y*y + z*z <= radius*radius) {
                         BlockPos targetPos = centerPos.offset(x, y, z);
                         FluidState fluidState = world.getBlockState(targetPos).getFluidState();
                         if (fluidState.is(FluidTags.WATER) && fluidState.isSource()) {
                             hasSource = true;
                             break;
                         }
                    }
                }
            }
            // The x loop checks the flag after each x slice, so the scan ends at the slice where a
            // source was found.
            if (hasSource) break;
        }

        // Without a source, the power from consumed sources would be zero and no explosion would
        // follow. Returning here keeps flowing water from being erased for nothing.
        if (!hasSource) return;

        int sourceWaterConsumed = 0;

        // Second pass: Consume water
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x*x + y*y + z*z <= radius*radius) {
                        BlockPos targetPos = centerPos.offset(x, y, z);
                        BlockState state = world.getBlockState(targetPos);
                        FluidState fluidState = state.getFluidState();
                        
                        // Flowing water is removed too but is not counted. Only source blocks add
                        // to the power.
                        if (fluidState.is(FluidTags.WATER)) {
                            if (fluidState.isSource()) {
                               sourceWaterConsumed++;
                            }
                            // Remove water
                            if (state.hasProperty(BlockStateProperties.WATERLOGGED)) {
                                // A waterlogged block, such as a slab or stair, keeps its block
                                // and only loses the water. Any other water block becomes air.
                                world.setBlock(targetPos, state.setValue(BlockStateProperties.WATERLOGGED, false), 3);
                            } else {
                                world.setBlock(targetPos, Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                    }
                }
            }
        }

        // Explosion
        if (sourceWaterConsumed > 0) {
            // Base power 1.5
            // Amplify adds power
            float explosionPower = 1.5f + (amplifyLevel * 1.5f) + (sourceWaterConsumed * 0.3f);
            // Cap power at 12
            if (explosionPower > 12.0f) explosionPower = 12.0f; 

            // The explosion is centred on the middle of the centre block, names the shooter as its
            // source, and breaks blocks the way TNT does.
            world.explode(shooter, centerPos.getX() + 0.5, centerPos.getY() + 0.5, centerPos.getZ() + 0.5, 
                    explosionPower, Level.ExplosionInteraction.TNT);
        }
    }

    @Override
    public int getDefaultManaCost() {
        return 50;
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.TWO;
    }

    @Override
    protected Set<AbstractAugment> getCompatibleAugments() {
        // Amplify and AOE are the only augments accepted, and both are read in trigger.
        return Set.of(AugmentAmplify.INSTANCE, AugmentAOE.INSTANCE);
    }

    @Override
    protected Set<SpellSchool> getSchools() {
        return Set.of(SpellSchools.ELEMENTAL_WATER);
    }
    
    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentAmplify.INSTANCE, "Increases the explosion damage.");
        map.put(AugmentAOE.INSTANCE, "Increases the radius of water consumption.");
    }
}
