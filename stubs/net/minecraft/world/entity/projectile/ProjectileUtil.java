// Stand-in for Minecraft's ProjectileUtil: the nearest entity a segment crosses.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter, double maxDistSqr) {
        EntityHitResult nearest = null;
        double limit = maxDistSqr == 0 ? Double.MAX_VALUE : maxDistSqr;
        for (Entity entity : shooter.level().getEntitiesOfClass(Entity.class, box)) {
            // Each box is clipped as it is, while Minecraft first inflates it by the entity's pick
            // radius.
            Optional<Vec3> at = entity.getBoundingBox().clip(from, to);
            if (entity != shooter && filter.test(entity) && at.isPresent() && from.distanceToSqr(at.get()) < limit) {
                limit = from.distanceToSqr(at.get());
                nearest = new EntityHitResult(entity, at.get());
            }
        }
        return nearest;
    }
}
