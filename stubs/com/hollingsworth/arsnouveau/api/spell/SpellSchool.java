// Stand-in for Ars Nouveau's SpellSchool: a school of magic by id.
package com.hollingsworth.arsnouveau.api.spell;

public record SpellSchool(String id) {
}
