/*
 * Implements a hitscan spell form. Every cast entry point, whether from air, a block use or an
 * entity use, ignores its own target and traces again from the caster's eyes along their view. The
 * shared castLaser routine reads the Split, Pierce and Sensitive augment counts from the
 * resolver's cast stats. It fires one ray per Split level in a fan and walks each ray in segments,
 * resolving the spell on each block or entity it reaches until its hit budget or the 40-block
 * range runs out. Effects and particles are produced only on the server; the client runs the same
 * traces without side effects.
 */
package com.selbetra.spell.method;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractCastMethod;
import com.hollingsworth.arsnouveau.api.spell.CastResolveType;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellSchool;
import com.hollingsworth.arsnouveau.api.spell.SpellSchools;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.client.particle.ColorParticleTypeData;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentPierce;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MethodLaser extends AbstractCastMethod {

    /**
     * Shared instance; castLaser keeps all per-cast state in locals, so one instance can serve
     * every cast.
     */
    public static final MethodLaser INSTANCE = new MethodLaser();

    public MethodLaser() {
        super(ResourceLocation.parse("selbetra:laser"),
                "Casts a spell instantly in a straight line, unaffected by speed modifiers.");
    }

    @Override
    public CastResolveType onCast(ItemStack stack, LivingEntity shooter, Level world, SpellStats spellStats,
            SpellContext spellContext, SpellResolver spellResolver) {
        return castLaser(world, shooter, spellContext, spellResolver);
    }

    @Override
    public CastResolveType onCastOnBlock(UseOnContext context, SpellStats spellStats, SpellContext spellContext,
            SpellResolver spellResolver) {
        // UseOnContext.getPlayer can be null for non-player uses, in which case castLaser returns
        // FAILURE.
        return castLaser(context.getLevel(), context.getPlayer(), spellContext, spellResolver);
    }

    @Override
    public CastResolveType onCastOnBlock(BlockHitResult hitResult, LivingEntity shooter, SpellStats spellStats,
            SpellContext spellContext, SpellResolver spellResolver) {
        // The given hit result is unused; the ray is recomputed from the shooter's current view.
        return castLaser(shooter.level(), shooter, spellContext, spellResolver);
    }

    @Override
    public CastResolveType onCastOnEntity(ItemStack stack, LivingEntity shooter, Entity target, InteractionHand hand,
            SpellStats spellStats, SpellContext spellContext, SpellResolver spellResolver) {
        // Target and hand are unused, so the laser resolves on whatever lies first along the view,
        // which need not be target.
        return castLaser(shooter.level(), shooter, spellContext, spellResolver);
    }

    private CastResolveType castLaser(Level world, LivingEntity shooter, SpellContext spellContext,
            SpellResolver spellResolver) {
        if (shooter == null)
            return CastResolveType.FAILURE;

        int splitLevel = spellResolver.getCastStats().getBuffCount(AugmentSplit.INSTANCE);
        int pierceLevel = spellResolver.getCastStats().getBuffCount(AugmentPierce.INSTANCE);
        int sensitiveLevel = spellResolver.getCastStats().getBuffCount(AugmentSensitive.INSTANCE);

        // OUTLINE traces against selection shapes, so blocks without collision, such as grass,
        // stop the ray; COLLIDER stops only on collision shapes.
        ClipContext.Block blockMode = sensitiveLevel > 0 ? ClipContext.Block.OUTLINE : ClipContext.Block.COLLIDER;

        int lasers = 1 + splitLevel;

        for (int i = 0; i < lasers; i++) {
            int sign = (i % 2 == 0) ? -1 : 1;
            // Fans alternately right and left: i = 0, 1, 2, 3, 4 give offsets 0, +10, -10, +20,
            // -20 degrees.
            float yawOffset = Math.round(i / 2.0) * 10 * sign;

            double range = 40.0;

            Vec3 start = shooter.getEyePosition(1.0f);
            // Only yaw is offset and pitch is kept, so the fan spreads sideways around the
            // caster's aim.
            Vec3 view = shooter.calculateViewVector(shooter.getXRot(), shooter.getYRot() + yawOffset);
            Vec3 end = start.add(view.scale(range));

            Vec3 currentStart = start;

            // The sets are new for each laser, so fanned rays can each hit the same target; within
            // one ray they stop a pierced target from resolving twice.
            Set<Integer> hitEntityIds = new HashSet<>();
            Set<BlockPos> hitBlocks = new HashSet<>();

            // Each resolved block or entity spends one hit, so Pierce 2 allows three resolutions
            // per laser.
            int maxHits = 1 + pierceLevel;
            // Stays at the full-range end point when nothing is hit, so the beam still draws 40
            // blocks.
            Vec3 finalHitPos = end;

            // Each pass clips from currentStart toward the fixed end point, so every segment stays
            // on the original ray.
            for (int h = 0; h < maxHits; h++) {
                // Perform the block clip
                BlockHitResult blockHit = world
                        .clip(new ClipContext(currentStart, end, blockMode, ClipContext.Fluid.NONE, shooter));

                // Segment end is either the hit block or the end of our remaining ray
                Vec3 segmentEnd = blockHit.getType() != HitResult.Type.MISS
                        ? blockHit.getLocation()
                        : end;

                // Perform the entity clip within the current segment
                AABB aabb = new AABB(currentStart, segmentEnd).inflate(1.0);
                // The search reaches only to segmentEnd, so any entity found is no farther than
                // the block hit, which is why an entity hit simply replaces the block below.
                // Already-resolved entities are filtered out so that piercing moves past them.
                EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(
                        shooter, currentStart, segmentEnd, aabb,
                        entity -> !entity.isSpectator() && entity.isAlive() && entity.isPickable()
                                && !hitEntityIds.contains(entity.getId()),
                        0.0);

                // Starts as the block result, which may be a MISS if the segment reached the end
                // unobstructed.
                HitResult hit = blockHit;
                Vec3 hitPos = segmentEnd;

                // Use entity if it's closer than the block
                if (entityHit != null) {
                    hit = entityHit;
                    hitPos = entityHit.getLocation();
                }

                // If we hit nothing in this segment, we're done
                if (hit.getType() == HitResult.Type.MISS)
                    break;

                // Handle block hit
                if (hit.getType() == HitResult.Type.BLOCK) {
                    // Read from blockHit because a BLOCK-type hit can only have come from the
                    // block clip.
                    BlockPos pos = blockHit.getBlockPos();
                    if (hitBlocks.contains(pos)) {
                        // If already hit and we are piercing, skip this block
                        currentStart = hitPos.add(view.scale(0.05));
                        // Passing through it spends no pierce, within the laser's range
                        if (start.distanceToSqr(currentStart) >= range * range)
                            break;
                        // Undoes the loop increment so a repeated block spends no hit; only the
                        // range check above ends this path.
                        h--;
                        continue;
                    }
                    hitBlocks.add(pos);
                }
                // Handle entity hit
                else if (hit.getType() == HitResult.Type.ENTITY && entityHit != null) {
                    // Recorded so the entity filter skips this entity on later segments of this
                    // ray.
                    hitEntityIds.add(entityHit.getEntity().getId());
                }

                finalHitPos = hitPos;

                // Resolution and the flash happen only on the server; on the client the traces
                // change nothing.
                if (!world.isClientSide) {
                    spellResolver.onResolveEffect(world, hit);
                    if (world instanceof ServerLevel serverWorld) {
                        serverWorld.sendParticles(ParticleTypes.FLASH, hitPos.x, hitPos.y,
                                hitPos.z, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }

                // Prepare for next hit if piercing
                currentStart = hitPos.add(view.scale(0.05));

                // If we reached our total maximum range, stop
                if (start.distanceToSqr(currentStart) >= range * range)
                    break;
            }

            // Draws the beam from the eye to the last resolved hit in half-block steps: a 12-block
            // beam sends 24 particles, the first at the eye.
            if (!world.isClientSide && world instanceof ServerLevel serverWorld) {
                Vec3 direction = finalHitPos.subtract(start);
                double distance = direction.length();
                Vec3 step = direction.normalize().scale(0.5);

                Vec3 current = start;
                // Falls back to the default colour when there is no context or it carries no
                // colours.
                ParticleColor spellColor = spellContext != null
                        ? spellContext.getColors()
                        : ParticleColor.DEFAULT;
                if (spellColor == null)
                    spellColor = ParticleColor.DEFAULT;

                ColorParticleTypeData particleData = new ColorParticleTypeData(
                        spellColor, false, 0.8f, 1.0f, 10);

                for (double d = 0; d < distance; d += 0.5) {
                    serverWorld.sendParticles(particleData,
                            current.x, current.y, current.z,
                            1, 0.0, 0.0, 0.0, 0.0);
                    current = current.add(step);
                }
            }
        }

        // SUCCESS is returned even when no laser hit anything, and on the client.
        return CastResolveType.SUCCESS;
    }

    @Override
    public int getDefaultManaCost() {
        return 35;
    }

    @Override
    public Set<AbstractAugment> getCompatibleAugments() {
        // Exactly the three augments castLaser reads from the cast stats.
        return Set.of(AugmentSplit.INSTANCE, AugmentPierce.INSTANCE, AugmentSensitive.INSTANCE);
    }

    @Override
    protected Set<SpellSchool> getSchools() {
        return Set.of(SpellSchools.MANIPULATION);
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        // The puts below replace any text the super call added for these same augments.
        super.addAugmentDescriptions(map);
        map.put(AugmentSplit.INSTANCE, "Fires multiple lasers in a fan shape.");
        map.put(AugmentPierce.INSTANCE, "Allows the laser to pierce through blocks and enemies.");
        map.put(AugmentSensitive.INSTANCE, "Allows the laser to hit non-solid blocks like grass and crops.");
    }
}
