// Stand-in for Ars Nouveau's SpellStats.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.Collections;
import java.util.List;

public record SpellStats(List<AbstractAugment> augments) {
    public int getBuffCount(AbstractAugment augment) { return Collections.frequency(augments, augment); }
}
