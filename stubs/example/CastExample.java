// Stand-in for the host: constructs the mod as NeoForge would, builds a small world, casts its glyphs and ticks.
package example;

import com.hollingsworth.arsnouveau.api.event.EventQueue;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;
import com.selbetra.spell.SelbetraSpells;
import com.selbetra.spell.event.GravityFieldEvent;

import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public class CastExample {
    public static void main(String[] args) {
        new SelbetraSpells();
        ServerLevel level = new ServerLevel();
        LivingEntity caster = new LivingEntity(level);
        caster.setPos(0.5, 0, 0.5);
        level.addFreshEntity(caster);
        // A pond of nine sources on a stone floor, a stone wall behind it, an observer, a mob before the wall
        for (int x = -1; x <= 1; x++)
            for (int z = 4; z <= 6; z++) {
                level.setBlock(new BlockPos(x, -1, z), Blocks.WATER.defaultBlockState(), 3);
                level.setBlock(new BlockPos(x, -2, z), Blocks.STONE.defaultBlockState(), 3);
            }
        for (int x = -3; x <= 3; x++)
            for (int y = 0; y < 3; y++)
                level.setBlock(new BlockPos(x, y, 12), Blocks.STONE.defaultBlockState(), 3);
        BlockPos observer = new BlockPos(-3, 1, 6);
        level.setBlock(observer, Blocks.OBSERVER.defaultBlockState(), 3);
        Mob mob = new Mob(level);
        mob.setPos(0.5, 0, 9.5);
        level.addFreshEntity(mob);

        cast(level, caster, new Vec3(0.5, -1, 5.5), "selbetra:laser", "selbetra:water_explosion");
        int sources = 0;
        for (int x = -1; x <= 1; x++)
            for (int z = 4; z <= 6; z++)
                sources += level.getBlockState(new BlockPos(x, -1, z)).getFluidState().isSource() ? 1 : 0;
        Level.Explosion explosion = level.explosions.get(0);
        System.out.printf("Laser, Water Explosion at the pond: %d of 9 sources left, explosion of power %.1f at %s"
                + " by the caster: %b%n", sources, explosion.power(), explosion.center(), explosion.source() == caster);

        cast(level, caster, mob.getEyePosition(1.0f), "selbetra:laser", "selbetra:turn");
        MobEffectInstance effect = mob.getActiveEffects().get(0);
        System.out.printf("Laser, Turn at the mob: targets the caster %b, yaw %.1f, confused %b for %d ticks%n",
                mob.getTarget() == caster, mob.getYRot(), effect.effect() == MobEffects.CONFUSION, effect.duration());

        cast(level, caster, Vec3.atCenterOf(observer), "selbetra:laser", "selbetra:turn");
        System.out.println("Laser, Turn at the observer: faces "
                + level.getBlockState(observer).getValue(BlockStateProperties.FACING));

        Vec3 center = new Vec3(0.5, 0, 20.5);
        LivingEntity pulled = new LivingEntity(level);
        pulled.setPos(4.5, 0, 20.5);
        level.addFreshEntity(pulled);
        EventQueue.getServerInstance().addEvent(new GravityFieldEvent(level, center, null, 6, 0.1, 10, null));
        for (int tick = 0; tick < 12; tick++) {
            EventQueue.getServerInstance().tick();
            // The host moves each entity by its motion, then slows it by ground friction
            pulled.setPos(pulled.position().x + pulled.getDeltaMovement().x, 0, pulled.position().z);
            pulled.setDeltaMovement(pulled.getDeltaMovement().scale(0.546));
        }
        System.out.printf("Gravity field: the pulled entity is %.2f blocks from its centre, was 4.00%n",
                pulled.position().subtract(center).length());
    }

    private static void cast(ServerLevel level, LivingEntity caster, Vec3 target, String... glyphs) {
        caster.lookAt(EntityAnchorArgument.Anchor.EYES, target);
        List<AbstractSpellPart> parts = Arrays.stream(glyphs).map(id -> GlyphRegistry.getSpellPart(ResourceLocation.parse(id)))
                .toList();
        new SpellResolver(new SpellContext(level, new Spell(parts, ParticleColor.DEFAULT), caster)).onCast(ItemStack.EMPTY,
                level);
    }
}
