/*
 * Registers three glyph singletons with the Ars Nouveau glyph registry when NeoForge constructs
 * the mod, so each can afterwards be looked up by its id.
 */
package com.selbetra.spell;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.selbetra.spell.effect.EffectTurn;
import com.selbetra.spell.effect.EffectWaterExplosion;
import com.selbetra.spell.method.MethodLaser;

import net.neoforged.fml.common.Mod;

@Mod(SelbetraSpells.MODID)
public class SelbetraSpells {
    public static final String MODID = "selbetra";

    public SelbetraSpells() {
        GlyphRegistry.registerSpell(MethodLaser.INSTANCE);
        GlyphRegistry.registerSpell(EffectTurn.INSTANCE);
        GlyphRegistry.registerSpell(EffectWaterExplosion.INSTANCE);
    }
}
