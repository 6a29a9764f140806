// Stand-in for Ars Nouveau's AbstractCastMethod: the glyph that decides where a spell goes.
package com.hollingsworth.arsnouveau.api.spell;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class AbstractCastMethod extends AbstractSpellPart {
    protected AbstractCastMethod(ResourceLocation registryName, String name) {
        super(registryName, name);
    }

    public abstract CastResolveType onCast(ItemStack stack, LivingEntity shooter, Level world, SpellStats spellStats,
            SpellContext spellContext, SpellResolver spellResolver);

    public abstract CastResolveType onCastOnBlock(UseOnContext context, SpellStats spellStats,
            SpellContext spellContext, SpellResolver spellResolver);

    public abstract CastResolveType onCastOnBlock(BlockHitResult hitResult, LivingEntity shooter,
            SpellStats spellStats, SpellContext spellContext, SpellResolver spellResolver);

    public abstract CastResolveType onCastOnEntity(ItemStack stack, LivingEntity shooter, Entity target,
            InteractionHand hand, SpellStats spellStats, SpellContext spellContext, SpellResolver spellResolver);
}
