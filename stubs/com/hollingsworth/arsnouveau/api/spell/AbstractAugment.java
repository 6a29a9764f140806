// Stand-in for Ars Nouveau's AbstractAugment: unregistered here.
package com.hollingsworth.arsnouveau.api.spell;

import java.util.Set;

public abstract class AbstractAugment extends AbstractSpellPart {
    protected AbstractAugment() { super(null, null); }
    public int getDefaultManaCost() { return 0; }
    protected Set<AbstractAugment> getCompatibleAugments() { return Set.of(); }
}
