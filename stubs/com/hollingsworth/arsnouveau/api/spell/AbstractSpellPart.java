// Stand-in for Ars Nouveau's AbstractSpellPart.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public abstract class AbstractSpellPart {
    private final ResourceLocation registryName;

    /**
     * The name is ignored here, unlike in Ars Nouveau, which keeps it.
     */
    protected AbstractSpellPart(ResourceLocation registryName, String name) { this.registryName = registryName; }
    public ResourceLocation getRegistryName() { return registryName; }
    public abstract int getDefaultManaCost();
    public SpellTier defaultTier() { return SpellTier.ONE; }
    protected abstract Set<AbstractAugment> getCompatibleAugments();
    protected Set<SpellSchool> getSchools() { return Set.of(); }
    public void addAugmentDescriptions(Map<AbstractAugment, String> map) { }
}
