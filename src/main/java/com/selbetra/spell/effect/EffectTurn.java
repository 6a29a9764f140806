/*
 * Makes a spell effect that turns what it hits toward the caster. On a block it rewrites the
 * block's FACING or HORIZONTAL_FACING property to point at the caster's eyes. On a living entity
 * it snaps the entity's gaze onto the caster, makes a mob target the caster, and gives nausea
 * lasting 100 ticks plus 100 per Extend Time augment. Both paths return at once when there is no
 * caster, since there is nothing to face.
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
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;

import java.util.Map;
import java.util.Set;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class EffectTurn extends AbstractEffect {
    public static final EffectTurn INSTANCE = new EffectTurn();

    public EffectTurn() {
        super(ResourceLocation.parse("selbetra:turn"),
                "Forces the target to face the caster and redirects mob aggro.");
    }

    @Override
    public void onResolveBlock(BlockHitResult blockHitResult, Level world, LivingEntity shooter,
            SpellStats spellStats, SpellContext spellContext, SpellResolver spellResolver) {
        // A null shooter means no caster position exists, so the block is left unchanged rather
        // than pointed somewhere arbitrary.
        if (shooter == null)
            return;

        BlockPos pos = blockHitResult.getBlockPos();
        BlockState state = world.getBlockState(pos);
        // Modify HORIZONTAL_FACING or FACING
        // Vector from block to shooter
        Vec3 diff = shooter.getEyePosition(1.0f).subtract(Vec3.atCenterOf(pos));

        // FACING is tested first, so a block with FACING can turn UP or DOWN. For example, a
        // caster 5 blocks above and 1 block east gives diff (1, 5, 0), which becomes UP here but
        // EAST in the horizontal branch.
        if (state.hasProperty(BlockStateProperties.FACING)) {
            // For FACING property (Observer, Dispenser, etc), we use the nearest direction
            Direction dir = Direction.getNearest(diff.x, diff.y, diff.z);
            // Flag 3 updates neighbours and sends the change to clients, so observers and redstone
            // react to the new facing.
            world.setBlock(pos, state.setValue(BlockStateProperties.FACING, dir), 3);
        } else if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            // For HORIZONTAL_FACING property, flatten the diff to X/Z, as it can't face UP/DOWN
            Direction dir = Direction.getNearest(diff.x, 0, diff.z);
            world.setBlock(pos, state.setValue(BlockStateProperties.HORIZONTAL_FACING, dir), 3);
        }
    }

    @Override
    public void onResolveEntity(EntityHitResult entityHitResult, Level world, LivingEntity shooter,
            SpellStats spellStats,
            SpellContext spellContext, SpellResolver spellResolver) {
        if (shooter == null)
            return;
        Entity entity = entityHitResult.getEntity();
        if (entity instanceof LivingEntity target) {
            // Look at caster (Forced rotation)
            target.lookAt(EntityAnchorArgument.Anchor.EYES, shooter.getEyePosition(1.0f));

            // Aggro
            if (target instanceof Mob mob) {
                mob.setTarget(shooter);
            }

            // Confusion effect
            int extTimeCount = spellStats.getBuffCount(AugmentExtendTime.INSTANCE);
            // Each Extend Time augment adds 100 ticks to the base 100. For example, two augments
            // give 100 + 200 = 300 ticks of nausea at amplifier 0.
            int duration = 100 + (100 * extTimeCount);

            // Apply Confusion to simulate rotation
            target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, duration, 0));
        }
    }

    @Override
    public int getDefaultManaCost() {
        return 15;
    }

    @Override
    public SpellTier defaultTier() {
        return SpellTier.ONE;
    }

    @Override
    protected Set<AbstractAugment> getCompatibleAugments() {
        // Extend Time is the only augment accepted, and it is the only buff this effect reads,
        // through the duration calculation.
        return Set.of(AugmentExtendTime.INSTANCE);
    }

    @Override
    protected Set<SpellSchool> getSchools() {
        return Set.of(
                SpellSchools.MANIPULATION);
    }

    @Override
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) {
        super.addAugmentDescriptions(map);
        map.put(AugmentExtendTime.INSTANCE, "Increases the duration of the disorientation effect.");
    }
}
