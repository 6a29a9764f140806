// Stand-in for Ars Nouveau's Spell: its parts in order, the cast method first, and its colour.
package com.hollingsworth.arsnouveau.api.spell;

import com.hollingsworth.arsnouveau.client.particle.ParticleColor;

import java.util.List;

public record Spell(List<AbstractSpellPart> recipe, ParticleColor color) {
}
