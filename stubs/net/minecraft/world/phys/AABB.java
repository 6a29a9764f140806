// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    private final double[] min, max;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        min = new double[] { Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2) };
        max = new double[] { Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2) };
    }

    public AABB(Vec3 from, Vec3 to) {
        this(from.x, from.y, from.z, to.x, to.y, to.z);
    }

    public AABB inflate(double d) {
        return new AABB(min[0] - d, min[1] - d, min[2] - d, max[0] + d, max[1] + d, max[2] + d);
    }

    public boolean intersects(AABB box) {
        for (int i = 0; i < 3; i++)
            if (min[i] >= box.max[i] || max[i] <= box.min[i])
                return false;
        return true;
    }

    /**
     * A start inside the box counts as a hit at the start here, while Minecraft's clip returns
     * empty in that case.
     */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] start = { from.x, from.y, from.z }, step = { to.x - from.x, to.y - from.y, to.z - from.z };
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (step[i] == 0) {
                if (start[i] < min[i] || start[i] > max[i])
                    return Optional.empty();
                continue;
            }
            double t1 = (min[i] - start[i]) / step[i], t2 = (max[i] - start[i]) / step[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit ? Optional.of(from.add(to.subtract(from).scale(enter))) : Optional.empty();
    }
}
