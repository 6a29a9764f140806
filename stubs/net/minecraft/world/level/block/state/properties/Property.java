// Stand-in for Minecraft's block state Property: a key with a value type.
package net.minecraft.world.level.block.state.properties;

public class Property<T> {
}
