package com.selbetra.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.CastResolveType;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.client.particle.ColorParticleTypeData;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentPierce;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;
import com.selbetra.spell.method.MethodLaser;

import java.time.Duration;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;

class MethodLaserTest {
    final Casting world = new Casting();
    final AbstractSpellPart laser = Casting.glyph("selbetra:laser"), turn = Casting.glyph("selbetra:turn");

    List<Double> flashesZ() {
        return world.level.particles.stream().filter(p -> p.options() == ParticleTypes.FLASH).map(p -> p.at().z)
                .toList();
    }

    Direction facing(BlockPos pos) {
        return world.level.getBlockState(pos).getValue(BlockStateProperties.FACING);
    }

    @Test
    void laserResolvesTheSpellAtTheFirstHitOnly() {
        Mob mob = world.add(new Mob(world.level), 0.5, 6.5);
        BlockPos behind = world.set(0, 1, 9, Blocks.OBSERVER);
        assertEquals(CastResolveType.SUCCESS, world.cast(laser, turn));
        assertEquals(world.caster, mob.getTarget());
        assertEquals(Direction.SOUTH, facing(behind));
        assertEquals(List.of(6.2), flashesZ());
        // The beam runs from the caster's eyes to the hit, every half block, in the spell's colour
        assertEquals(12, world.level.particles.stream().filter(p -> p.options() instanceof ColorParticleTypeData data
                && data.color() == ParticleColor.DEFAULT).count());
    }

    @Test
    void splitFansOutInYaw() {
        for (int x = -4; x <= 4; x++)
            world.set(x, 1, 10, Blocks.OBSERVER);
        world.cast(laser, AugmentSplit.INSTANCE, AugmentSplit.INSTANCE, turn);
        for (int x = -4; x <= 4; x++)
            assertEquals(x == 0 || x == -2 || x == 2 ? Direction.NORTH : Direction.SOUTH, facing(new BlockPos(x, 1, 10)));
    }

    @Test
    void piercePassesThroughEntitiesAndBlocksWithinRange() {
        Mob mob = world.add(new Mob(world.level), 0.5, 3.5);
        BlockPos first = world.set(0, 1, 5, Blocks.OBSERVER), second = world.set(0, 1, 6, Blocks.OBSERVER),
                third = world.set(0, 1, 7, Blocks.OBSERVER);
        world.cast(laser, AugmentPierce.INSTANCE, AugmentPierce.INSTANCE, turn);
        assertEquals(world.caster, mob.getTarget());
        assertEquals(List.of(Direction.NORTH, Direction.NORTH, Direction.SOUTH),
                List.of(facing(first), facing(second), facing(third)));

        // The ray ends inside the block at z 40: piercing it must still stop
        world.level.particles.clear();
        world.set(0, 1, 5, Blocks.AIR);
        world.set(0, 1, 6, Blocks.AIR);
        world.set(0, 1, 7, Blocks.AIR);
        world.set(0, 1, 40, Blocks.STONE);
        mob.discard();
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> world.cast(laser, AugmentPierce.INSTANCE, turn));
        assertEquals(List.of(40.0), flashesZ());
    }

    @Test
    void sensitiveHitsBlocksWithoutCollision() {
        world.set(0, 1, 3, Blocks.SHORT_GRASS);
        world.set(0, 1, 6, Blocks.STONE);
        world.cast(laser);
        world.cast(laser, AugmentSensitive.INSTANCE);
        assertEquals(List.of(6.0, 3.0), flashesZ());
    }

    @Test
    void everyCastFormFiresFromTheCasterButNoneWithoutOne() {
        world.set(0, 1, 8, Blocks.STONE);
        SpellContext context = new SpellContext(world.level, new Spell(List.of(laser), null), world.caster);
        SpellResolver resolver = new SpellResolver(context);
        MethodLaser method = MethodLaser.INSTANCE;
        assertEquals(CastResolveType.FAILURE,
                method.onCastOnBlock(new UseOnContext(world.level, null), resolver.getCastStats(), context, resolver));
        method.onCastOnBlock(new UseOnContext(world.level, world.caster), resolver.getCastStats(), context, resolver);
        method.onCastOnBlock((BlockHitResult) null, world.caster, resolver.getCastStats(), context, resolver);
        method.onCastOnEntity(ItemStack.EMPTY, world.caster, null, InteractionHand.MAIN_HAND, resolver.getCastStats(),
                context, resolver);
        assertEquals(List.of(8.0, 8.0, 8.0), flashesZ());

        // Nothing within 40 blocks: no hit, no flash
        world.set(0, 1, 8, Blocks.AIR);
        world.set(0, 1, 41, Blocks.STONE);
        world.cast(laser);
        assertEquals(3, flashesZ().size());
    }
}
