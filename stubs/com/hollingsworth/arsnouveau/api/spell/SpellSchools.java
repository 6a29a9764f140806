// Stand-in for Ars Nouveau's SpellSchools: the schools the mod's glyphs belong to.
package com.hollingsworth.arsnouveau.api.spell;

public class SpellSchools {
    public static final SpellSchool MANIPULATION = new SpellSchool("manipulation");
    public static final SpellSchool ELEMENTAL_WATER = new SpellSchool("water");
}
