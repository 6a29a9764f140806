// Stand-in for Ars Nouveau's Split augment.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentSplit extends AbstractAugment {
    public static final AugmentSplit INSTANCE = new AugmentSplit();
}
