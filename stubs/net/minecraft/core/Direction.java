// Stand-in for Minecraft's Direction.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    final int stepX, stepY, stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public static Direction getNearest(double x, double y, double z) {
        Direction nearest = NORTH;
        for (Direction d : values())
            if (x * d.stepX + y * d.stepY + z * d.stepZ > x * nearest.stepX + y * nearest.stepY + z * nearest.stepZ)
                nearest = d;
        return nearest;
    }
}
