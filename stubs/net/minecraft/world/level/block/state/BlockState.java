// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block, Map<Property<?>, Object> values) {
    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    /**
     * A property the state lacks gives null here, while Minecraft throws IllegalArgumentException.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) { return (T) values.get(property); }

    /**
     * This adds a property the block lacks, while Minecraft throws IllegalArgumentException.
     */
    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    public FluidState getFluidState() {
        if (block == Blocks.WATER)
            return new FluidState(true, getValue(BlockStateProperties.LEVEL) == 0);
        return new FluidState(Boolean.TRUE.equals(values.get(BlockStateProperties.WATERLOGGED)), true);
    }
}
