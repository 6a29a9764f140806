// Stand-in for Minecraft's FluidState: water or none, source or flowing.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public record FluidState(boolean water, boolean source) {
    public boolean is(FluidTags tag) { return water && tag == FluidTags.WATER; }
    public boolean isSource() { return water && source; }
}
