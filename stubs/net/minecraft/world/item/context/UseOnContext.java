// Stand-in for Minecraft's UseOnContext: an item used on a block, by a player or none.
package net.minecraft.world.item.context;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public record UseOnContext(Level getLevel, LivingEntity getPlayer) {
}
