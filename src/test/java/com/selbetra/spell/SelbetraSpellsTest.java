package com.selbetra.spell;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.selbetra.spell.effect.EffectTurn;
import com.selbetra.spell.effect.EffectWaterExplosion;
import com.selbetra.spell.method.MethodLaser;

import org.junit.jupiter.api.Test;

class SelbetraSpellsTest {
    @Test
    void startRegistersTheThreeGlyphs() {
        new SelbetraSpells();
        assertSame(MethodLaser.INSTANCE, Casting.glyph("selbetra:laser"));
        assertSame(EffectTurn.INSTANCE, Casting.glyph("selbetra:turn"));
        assertSame(EffectWaterExplosion.INSTANCE, Casting.glyph("selbetra:water_explosion"));
    }
}
