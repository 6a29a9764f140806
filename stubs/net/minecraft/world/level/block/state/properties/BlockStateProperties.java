// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * These have no names or value ranges, unlike Minecraft's.
 */
public class BlockStateProperties {
    public static final Property<Direction> FACING = new Property<>();
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>();
    public static final Property<Boolean> WATERLOGGED = new Property<>();
    public static final Property<Integer> LEVEL = new Property<>();
}
