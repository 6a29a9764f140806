package com.selbetra.spell;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;
import com.hollingsworth.arsnouveau.api.spell.CastResolveType;
import com.hollingsworth.arsnouveau.api.spell.Spell;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

// A started mod and a server level with a caster whose eyes are at (0.5, 1.62, 0.5), looking along +z
public class Casting {
    public final ServerLevel level = new ServerLevel();
    public final LivingEntity caster = add(new LivingEntity(level), 0.5, 0.5);

    public Casting() {
        new SelbetraSpells();
    }

    public static AbstractSpellPart glyph(String id) {
        return GlyphRegistry.getSpellPart(ResourceLocation.parse(id));
    }

    public CastResolveType cast(AbstractSpellPart... parts) {
        Spell spell = new Spell(List.of(parts), ParticleColor.DEFAULT);
        return new SpellResolver(new SpellContext(level, spell, caster)).onCast(ItemStack.EMPTY, level);
    }

    public <T extends LivingEntity> T add(T entity, double x, double z) {
        entity.setPos(x, 0, z);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockPos set(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.setBlock(pos, block.defaultBlockState(), 3);
        return pos;
    }
}
