/*
 * Drives the registered glyphs through the stub spell pipeline and checks what they leave in the
 * world. Each test builds blocks and mobs in a ServerLevel, then either casts a Spell through
 * SpellResolver or calls an effect's onResolveBlock directly. It then reads block facings, mob
 * targets, effects and motion, and the particles and explosions the level recorded. JUnit makes a
 * new instance, level and caster for each test, but the glyph registry and the server event queue
 * are static and shared. Flash particles are read as the laser's hit points.
 */
package com.selbetra.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.hollingsworth.arsnouveau.api.event.EventQueue;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.CastResolveType;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import com.hollingsworth.arsnouveau.client.particle.ColorParticleTypeData;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAOE;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentAmplify;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentExtendTime;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentPierce;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSensitive;
import com.hollingsworth.arsnouveau.common.spell.augment.AugmentSplit;
import com.selbetra.spell.effect.EffectTurn;
import com.selbetra.spell.effect.EffectWaterExplosion;
import com.selbetra.spell.event.GravityFieldEvent;
import com.selbetra.spell.method.MethodLaser;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

// The started mod's glyphs cast by a caster whose eyes are at (0.5, 1.62, 0.5), looking along +z
class SelbetraSpellsTest {
    final ServerLevel level = new ServerLevel();
    final LivingEntity caster = new LivingEntity(level);
    /**
     * These are looked up by id, not taken from the INSTANCE fields, so the first test can check
     * that each id maps to its singleton.
     */
    final AbstractSpellPart laser, turn, waterExplosion;
    final BlockState air = Blocks.AIR.defaultBlockState();

    /**
     * This must run first: GlyphRegistry is a plain map, so a lookup made before the mod
     * constructor runs gives null.
     */
    SelbetraSpellsTest() {
        new SelbetraSpells();
        laser = GlyphRegistry.getSpellPart(ResourceLocation.parse("selbetra:laser"));
        turn = GlyphRegistry.getSpellPart(ResourceLocation.parse("selbetra:turn"));
        waterExplosion = GlyphRegistry.getSpellPart(ResourceLocation.parse("selbetra:water_explosion"));
        // Rotations start at zero, and calculateViewVector(0, 0) is (0, 0, 1). That is why the
        // caster looks along +z.
        caster.setPos(0.5, 0, 0.5);
        level.addFreshEntity(caster);
    }

    /**
     * The first part must be the cast method, because the resolver casts recipe element 0 to
     * AbstractCastMethod. Augments count only for the part they directly follow.
     */
    void cast(AbstractSpellPart... parts) {
        Spell spell = new Spell(List.of(parts), ParticleColor.DEFAULT);
        new SpellResolver(new SpellContext(level, spell, caster)).onCast(ItemStack.EMPTY, level);
    }

    /**
     * The stub box is 0.6 wide and 1.8 tall. A mob at z 6.5 therefore spans z 6.2 to 6.8 and
     * crosses the eye ray at height 1.62.
     */
    Mob mob(double z) {
        Mob mob = new Mob(level);
        mob.setPos(0.5, 0, z);
        level.addFreshEntity(mob);
        return mob;
    }

    BlockPos set(int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
        return new BlockPos(x, y, z);
    }

    Direction facing(BlockPos pos) {
        return level.getBlockState(pos).getValue(BlockStateProperties.FACING);
    }

    List<Double> flashesZ() {
        return level.particles.stream().filter(p -> p.options() == ParticleTypes.FLASH).map(p -> p.at().z).toList();
    }

    // A Water Explosion centred on (0, 0, 0)
    List<Float> explode(Level level, List<AbstractAugment> augments) {
        // The list holds every explosion the given level has recorded so far, so calls made on one
        // level add to it.
        EffectWaterExplosion.INSTANCE.onResolveBlock(new BlockHitResult(null, Direction.UP, new BlockPos(0, -1, 0)),
                level, caster, new SpellStats(augments), null, null);
        return level.explosions.stream().map(Level.Explosion::power).toList();
    }

    @Test
    void startRegistersTheThreeGlyphs() {
        assertEquals(List.of(MethodLaser.INSTANCE, EffectTurn.INSTANCE, EffectWaterExplosion.INSTANCE),
                List.of(laser, turn, waterExplosion));
    }

    @Test
    void laserTurnsTheFirstTargetOnItsLineTowardTheCaster() {
        Mob mob = mob(6.5);
        BlockPos behind = set(0, 1, 9, Blocks.OBSERVER);
        // The mob's front face at z 6.2 is the first thing on the ray. The observer behind it is
        // expected to keep SOUTH, as the unreached third observer does in the pierce test. A view
        // z of -1 means the mob faces the caster.
        cast(laser, turn, AugmentExtendTime.INSTANCE);
        assertEquals(caster, mob.getTarget());
        assertEquals(-1, mob.calculateViewVector(mob.getXRot(), mob.getYRot()).z, 1e-6);
        assertEquals(List.of(new MobEffectInstance(MobEffects.CONFUSION, 200, 0)), mob.getActiveEffects());
        assertEquals(Direction.SOUTH, facing(behind));
        assertEquals(List.of(6.2), flashesZ());
        assertEquals(12, level.particles.stream().filter(p -> p.options() instanceof ColorParticleTypeData).count());
    }

    @Test
    void laserSplitFansOutInYaw() {
        for (int x = -4; x <= 4; x++)
            set(x, 1, 10, Blocks.OBSERVER);
        // With two splits, only x -2, 0 and 2 are expected to turn. In Java, -2 % 2 is 0, and the
        // abs check excludes x -4 and 4.
        cast(laser, AugmentSplit.INSTANCE, AugmentSplit.INSTANCE, turn);
        for (int x = -4; x <= 4; x++)
            assertEquals(x % 2 == 0 && Math.abs(x) < 4, facing(new BlockPos(x, 1, 10)) == Direction.NORTH);
    }

    @Test
    void laserPiercesEntitiesAndBlocksWithinRange() {
        Mob mob = mob(3.5);
        BlockPos first = set(0, 1, 5, Blocks.OBSERVER), second = set(0, 1, 6, Blocks.OBSERVER);
        BlockPos third = set(0, 1, 7, Blocks.OBSERVER);
        // Two pierces are expected to reach three targets in a row: the mob, then the observers at
        // z 5 and 6. Entities and blocks count alike.
        cast(laser, AugmentPierce.INSTANCE, AugmentPierce.INSTANCE, turn);
        assertEquals(caster, mob.getTarget());
        assertEquals(List.of(Direction.NORTH, Direction.NORTH, Direction.SOUTH),
                List.of(facing(first), facing(second), facing(third)));
    }

    @Test
    void laserHitsBlocksWithoutCollisionOnlyWhenSensitive() {
        set(0, 1, 3, Blocks.SHORT_GRASS);
        set(0, 1, 6, Blocks.STONE);
        cast(laser);
        cast(laser, AugmentSensitive.INSTANCE);
        // Without Sensitive the ray passes the grass and stops on the stone face at z 6.0. With
        // it, the ray stops at the grass face at z 3.0.
        assertEquals(List.of(6.0, 3.0), flashesZ());
    }

    @Test
    void laserStopsAtFortyBlocksAndNeedsACaster() {
        set(0, 1, 41, Blocks.STONE);
        // The face at z 41 lies beyond the 40-block reach, so this cast adds no flash.
        cast(laser, AugmentPierce.INSTANCE);
        // The ray ends inside this block: piercing it still stops
        set(0, 1, 40, Blocks.STONE);
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> cast(laser, AugmentPierce.INSTANCE));
        assertEquals(List.of(40.0), flashesZ());
        assertEquals(CastResolveType.FAILURE,
                MethodLaser.INSTANCE.onCastOnBlock(new UseOnContext(level, null), null, null, null));
    }

    @Test
    void turnPicksTheNearestFacingOnlyWithACaster() {
        // High above the caster's eyes, a little to the south and to the north
        BlockPos observer = set(0, 9, 1, Blocks.OBSERVER), furnace = set(0, 9, -3, Blocks.FURNACE);
        EffectTurn.INSTANCE.onResolveBlock(new BlockHitResult(null, null, observer), level, null, null, null, null);
        assertEquals(Direction.SOUTH, facing(observer));
        for (BlockPos pos : List.of(observer, furnace))
            EffectTurn.INSTANCE.onResolveBlock(new BlockHitResult(null, null, pos), level, caster, null, null, null);
        assertEquals(List.of(Direction.DOWN, Direction.SOUTH),
                List.of(facing(observer), level.getBlockState(furnace).getValue(BlockStateProperties.HORIZONTAL_FACING)));
    }

    @Test
    void waterExplosionTakesTheWaterAtACastsHitAndExplodes() {
        set(0, 1, 5, Blocks.WATER);
        set(0, 1, 4, Blocks.WATER);
        set(0, 1, 6, Blocks.STONE);
        // The water at y 1 does not stop the beam, which ends on the stone face at z 6. The
        // explosion is expected at the centre of the water block in front of that face, and the
        // water at z 4 is taken too.
        cast(laser, waterExplosion);
        assertEquals(air, level.getBlockState(new BlockPos(0, 1, 4)));
        Level.Explosion explosion = level.explosions.get(0);
        assertEquals(List.of(caster, 2.1f, Level.ExplosionInteraction.TNT, "(0.50, 1.50, 5.50)"),
                List.of(explosion.source(), explosion.power(), explosion.interaction(), explosion.center().toString()));
    }

    @Test
    void waterExplosionTakesAllWaterInItsRadiusOnlyWhenASourceIsThere() {
        BlockPos stream = set(1, 0, 0, Blocks.WATER), slab = set(0, 1, 0, Blocks.OAK_SLAB);
        BlockPos far = set(3, 0, 0, Blocks.WATER);
        level.setBlock(stream, Blocks.WATER.defaultBlockState().setValue(BlockStateProperties.LEVEL, 3), 3);
        // A level built with true gives nothing. The main level gives nothing either while its
        // only water in reach is the flowing level-3 block.
        assertEquals(List.of(), explode(new Level(true), List.of()));
        assertEquals(List.of(), explode(level, List.of()));
        level.setBlock(slab, Blocks.OAK_SLAB.defaultBlockState().setValue(BlockStateProperties.WATERLOGGED, true), 3);
        // Waterlogging the slab adds a source, so the blast goes off. It takes the flowing water,
        // drains the slab and leaves the source at x 3.
        assertEquals(List.of(1.8f), explode(level, List.of()));
        assertEquals(List.of(air, Blocks.OAK_SLAB.defaultBlockState(), Blocks.WATER.defaultBlockState()),
                List.of(level.getBlockState(stream), level.getBlockState(slab), level.getBlockState(far)));
        // The earlier 1.8 stays in the list. AOE widens the reach, so this blast of 3.3 takes the
        // water at x 3.
        assertEquals(List.of(1.8f, 3.3f), explode(level, List.of(AugmentAOE.INSTANCE, AugmentAmplify.INSTANCE)));
        assertEquals(air, level.getBlockState(far));
        set(0, 0, 1, Blocks.WATER);
        // Index 2 is this level's third explosion.
        assertEquals(12f, explode(level, Collections.nCopies(7, AugmentAmplify.INSTANCE)).get(2));
    }

    @Test
    void queuedGravityFieldPullsLivingEntitiesInRangeUntilItExpires() {
        Mob near = mob(23), far = mob(29);
        GravityFieldEvent event = new GravityFieldEvent(level, new Vec3(0.5, 0, 20), null, 5, 0.1, 2, null);
        // A tick with false, as on the client, is expected to pull nothing.
        event.tick(false);
        EventQueue.getServerInstance().addEvent(event);
        for (int tick = 0; tick < 3; tick++)
            EventQueue.getServerInstance().tick();
        assertEquals(List.of(-0.2, 0.0, true), List.of(near.getDeltaMovement().z, far.getDeltaMovement().z, near.hurtMarked));
        assertEquals(7, level.particles.size());
    }

    @Test
    void gravityFieldCentreFollowsItsEntityWhileItLives() {
        Mob centre = mob(24), pulled = mob(22);
        GravityFieldEvent event = new GravityFieldEvent(level, new Vec3(0.5, 0, 20), centre, 5, 0.1, 10, null);
        // While the centre mob at z 24 is alive, the mob at 22 is pulled +0.1 toward it.
        event.tick(true);
        assertEquals(0.1, pulled.getDeltaMovement().z);
        centre.discard();
        // Once the mob is discarded, the centre falls back to z 20. The pull of -0.1 is added to
        // the earlier +0.1, leaving 0.0.
        event.tick(true);
        assertEquals(0.0, pulled.getDeltaMovement().z);
    }
}
