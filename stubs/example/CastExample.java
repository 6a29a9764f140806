// Stand-in for the host: constructs the mod as NeoForge would, builds a small world, casts its glyphs and ticks.
package example;

import com.hollingsworth.arsnouveau.api.event.EventQueue;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.selbetra.spell.SelbetraSpells;
import com.selbetra.spell.event.GravityFieldEvent;

import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public class CastExample {
    static final ServerLevel level = new ServerLevel();
    static final LivingEntity caster = new LivingEntity(level), pulled = new LivingEntity(level);
    static final Mob mob = new Mob(level);

    public static void main(String[] args) {
        new SelbetraSpells();
        for (int x = -1; x <= 1; x++)
            for (int z = 4; z <= 6; z++) {
                level.setBlock(new BlockPos(x, -1, z), Blocks.WATER.defaultBlockState(), 3);
                level.setBlock(new BlockPos(x, -2, z), Blocks.STONE.defaultBlockState(), 3);
                level.setBlock(new BlockPos(x, z - 4, 12), Blocks.STONE.defaultBlockState(), 3);
            }
        BlockPos observer = new BlockPos(-3, 1, 6);
        level.setBlock(observer, Blocks.OBSERVER.defaultBlockState(), 3);
        caster.setPos(0.5, 0, 0.5);
        mob.setPos(0.5, 0, 9.5);
        pulled.setPos(4, 0, 20);
        List.of(caster, mob, pulled).forEach(level::addFreshEntity);

        cast(new Vec3(0.5, -1, 5.5), "water_explosion");
        System.out.println("Water Explosion at the pond: " + level.explosions + ", pond centre a source: "
                + level.getBlockState(new BlockPos(0, -1, 5)).getFluidState().isSource());
        cast(mob.getEyePosition(1.0f), "turn");
        System.out.println("Turn at the mob: targets the caster " + (mob.getTarget() == caster) + ", yaw "
                + mob.getYRot() + ", " + mob.getActiveEffects());
        cast(Vec3.atCenterOf(observer), "turn");
        System.out.println("Turn at the observer: faces " + level.getBlockState(observer).getValue(BlockStateProperties.FACING));

        EventQueue.getServerInstance().addEvent(new GravityFieldEvent(level, new Vec3(0, 0, 20), null, 6, 0.1, 10, null));
        for (int tick = 0; tick < 12; tick++) {
            EventQueue.getServerInstance().tick();
            // The host moves each entity by its motion, slowed by ground friction
            pulled.setPos(pulled.position().x + pulled.getDeltaMovement().x, 0, 20);
            pulled.setDeltaMovement(pulled.getDeltaMovement().scale(0.546));
        }
        System.out.println("Gravity field: pulled from 4 to " + pulled.position().x + " blocks from its centre");
    }

    static void cast(Vec3 target, String effect) {
        caster.lookAt(EntityAnchorArgument.Anchor.EYES, target);
        Spell spell = new Spell(List.of(GlyphRegistry.getSpellPart(ResourceLocation.parse("selbetra:laser")),
                GlyphRegistry.getSpellPart(ResourceLocation.parse("selbetra:" + effect))), null);
        new SpellResolver(new SpellContext(level, spell, caster)).onCast(ItemStack.EMPTY, level);
    }
}
