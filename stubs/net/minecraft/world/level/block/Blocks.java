// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Blocks {
    public static final Block AIR = new Block(false, Map.of());
    public static final Block STONE = new Block(true, Map.of());
    public static final Block SHORT_GRASS = new Block(false, Map.of());
    public static final Block WATER = new Block(false, Map.of(BlockStateProperties.LEVEL, 0));
    /**
     * OBSERVER lacks POWERED, FURNACE lacks LIT and OAK_SLAB lacks TYPE, though Minecraft's
     * versions of these blocks also carry them.
     */
    public static final Block OBSERVER = new Block(true, Map.of(BlockStateProperties.FACING, Direction.SOUTH));
    public static final Block FURNACE = new Block(true, Map.of(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
    public static final Block OAK_SLAB = new Block(true, Map.of(BlockStateProperties.WATERLOGGED, false));
}
