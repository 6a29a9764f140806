// Stand-in for Ars Nouveau's SpellResolver: casts a spell's method and resolves its effects at a hit.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public record SpellResolver(SpellContext context) {
    public SpellStats getCastStats() {
        return statsAfter(0);
    }

    /**
     * Casts with no mana or validity check, unlike Ars Nouveau's resolver, which can refuse a
     * cast.
     */
    public CastResolveType onCast(ItemStack stack, Level level) {
        AbstractCastMethod method = (AbstractCastMethod) context.spell().recipe().get(0);
        return method.onCast(stack, context.caster(), level, getCastStats(), context, this);
    }

    public void onResolveEffect(Level level, HitResult hit) {
        List<AbstractSpellPart> recipe = context.spell().recipe();
        for (int i = 1; i < recipe.size(); i++)
            if (recipe.get(i) instanceof AbstractEffect effect)
                effect.onResolve(hit, level, context.caster(), statsAfter(i), context, this);
    }

    private SpellStats statsAfter(int index) {
        List<AbstractSpellPart> recipe = context.spell().recipe();
        List<AbstractAugment> augments = new ArrayList<>();
        for (int i = index + 1; i < recipe.size() && recipe.get(i) instanceof AbstractAugment augment; i++)
            augments.add(augment);
        return new SpellStats(augments);
    }
}
