// Stand-in for Ars Nouveau's Pierce augment.
package com.hollingsworth.arsnouveau.common.spell.augment;

import com.hollingsworth.arsnouveau.api.spell.AbstractAugment;

public class AugmentPierce extends AbstractAugment {
    public static final AugmentPierce INSTANCE = new AugmentPierce();
}
