// Stand-in for Ars Nouveau's AOE augment.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentAOE extends AbstractAugment {
    public static final AugmentAOE INSTANCE = new AugmentAOE();
}
