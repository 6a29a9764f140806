// Stand-in for Ars Nouveau's ExtendTime augment.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentExtendTime extends AbstractAugment {
    public static final AugmentExtendTime INSTANCE = new AugmentExtendTime();
}
