// Stand-in for Minecraft's Level: blocks and entities in memory, explosions recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final boolean isClientSide;
    public final List<Explosion> explosions = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * The flags are ignored and no neighbour updates happen, unlike Minecraft's setBlock.
     */
    public void setBlock(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); }
    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && e.getBoundingBox().intersects(box)).map(type::cast)
                .toList();
    }

    public BlockHitResult clip(ClipContext context) {
        BlockHitResult nearest = new BlockHitResult(context.to(), null, null);
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            Block block = entry.getValue().block();
            Vec3 center = Vec3.atCenterOf(entry.getKey());
            boolean hits = context.block() == ClipContext.Block.COLLIDER ? block.hasCollision
                    : block != Blocks.AIR && block != Blocks.WATER;
            // Every block is clipped as a full cube here, while Minecraft clips against each
            // block's own collision or outline shape.
            Optional<Vec3> at = hits ? new AABB(center, center).inflate(0.5).clip(context.from(), context.to())
                    : Optional.empty();
            if (at.isPresent()
                    && context.from().distanceToSqr(at.get()) <= context.from().distanceToSqr(nearest.getLocation())) {
                Vec3 face = at.get().subtract(center);
                nearest = new BlockHitResult(at.get(), Direction.getNearest(face.x, face.y, face.z), entry.getKey());
            }
        }
        return nearest;
    }

    /**
     * This only records the explosion, while Minecraft's explode also breaks blocks and damages
     * entities.
     */
    public void explode(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        explosions.add(new Explosion(source, new Vec3(x, y, z), power, interaction));
    }

    public enum ExplosionInteraction { TNT }

    public record Explosion(Entity source, Vec3 center, float power, ExplosionInteraction interaction) {
    }
}
