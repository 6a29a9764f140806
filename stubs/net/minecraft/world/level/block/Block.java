// Stand-in for Minecraft's Block: whether it has collision, and its properties with their defaults.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    public final boolean hasCollision;
    private final BlockState defaultState;

    public Block(boolean hasCollision, Map<Property<?>, Object> defaults) {
        this.hasCollision = hasCollision;
        this.defaultState = new BlockState(this, defaults);
    }

    public BlockState defaultBlockState() { return defaultState; }
}
