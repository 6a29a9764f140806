// Stand-in for Minecraft's Entity: an id, a position, motion and rotation in a level.
package net.minecraft.world.entity;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final Level level;
    private Vec3 position = new Vec3(0, 0, 0), deltaMovement = position;
    private float xRot, yRot;
    private boolean alive = true;
    public boolean hurtMarked;

    public Entity(Level level) { this.level = level; }
    public int getId() { return id; }
    public Level level() { return level; }
    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 deltaMovement) { this.deltaMovement = deltaMovement; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public boolean isAlive() { return alive; }
    public void discard() { alive = false; }
    public boolean isSpectator() { return false; }
    public boolean isPickable() { return false; }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    /**
     * Every entity has eyes 1.62 up here, while in Minecraft eye height depends on the entity type
     * and its pose.
     */
    public Vec3 getEyePosition(float partialTick) { return position.add(new Vec3(0, 1.62, 0)); }

    public AABB getBoundingBox() {
        return new AABB(position.x - 0.3, position.y, position.z - 0.3, position.x + 0.3, position.y + 1.8,
                position.z + 0.3);
    }

    public final Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 d = target.subtract(anchor == EntityAnchorArgument.Anchor.EYES ? getEyePosition(1.0f) : position);
        xRot = (float) -Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z)));
        // Unlike Minecraft, yaw is not wrapped: looking toward (-1, 0, -1) gives -225 here, where
        // Minecraft gives 135.
        yRot = (float) Math.toDegrees(Math.atan2(d.z, d.x)) - 90.0f;
    }
}
