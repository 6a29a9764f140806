// Stand-in for Ars Nouveau's GlyphRegistry.
package com.hollingsworth.arsnouveau.api.registry;

import com.hollingsworth.arsnouveau.api.spell.AbstractSpellPart;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class GlyphRegistry {
    private static final Map<ResourceLocation, AbstractSpellPart> glyphs = new HashMap<>();

    public static void registerSpell(AbstractSpellPart part) { glyphs.put(part.getRegistryName(), part); }
    public static AbstractSpellPart getSpellPart(ResourceLocation id) { return glyphs.get(id); }
}
