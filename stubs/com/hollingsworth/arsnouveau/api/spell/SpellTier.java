// Stand-in for Ars Nouveau's SpellTier: a glyph's tier.
package com.hollingsworth.arsnouveau.api.spell;

public enum SpellTier { ONE, TWO, THREE }
