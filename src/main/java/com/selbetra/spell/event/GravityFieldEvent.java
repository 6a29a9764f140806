/*
 * Runs a timed gravity well that, on each server tick, pulls living entities inside a sphere
 * toward a centre and draws particles flowing into it. The centre follows centerEntity while that
 * entity is alive and otherwise stays at centerPos. Ticks are counted only on a ServerLevel, and
 * isExpired reports true once that count reaches maxTicks. A client-side tick therefore never
 * moves the event toward expiry.
 */
package com.selbetra.spell.event;

import com.hollingsworth.arsnouveau.api.event.ITimedEvent;
import com.hollingsworth.arsnouveau.client.particle.ColorParticleTypeData;
import com.hollingsworth.arsnouveau.client.particle.ParticleColor;

import java.util.List;
import java.util.Random;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class GravityFieldEvent implements ITimedEvent {
    private final Level world;
    private final Vec3 centerPos;
    private final Entity centerEntity; // Optional entity to follow/center around
    /**
     * Used both as the half-width of the search box and as the spherical distance cutoff for
     * pulling.
     */
    private final double radius;
    /**
     * The velocity added per tick toward the centre. Because it is added every tick, an entity's
     * inward speed builds up over time.
     */
    private final double strength;
    private final int maxTicks;
    private final ParticleColor particleColor;

    private int ticksElapsed = 0;
    private final Random random = new Random();

    public GravityFieldEvent(Level world, Vec3 centerPos, Entity centerEntity, double radius, double strength, int maxTicks, ParticleColor particleColor) {
        this.world = world;
        this.centerPos = centerPos;
        this.centerEntity = centerEntity;
        this.radius = radius;
        this.strength = strength;
        this.maxTicks = maxTicks;
        // A null colour falls back to the default particle colour, so particle creation later
        // always gets a colour.
        this.particleColor = particleColor != null ? particleColor : ParticleColor.DEFAULT;
    }

    @Override
    public void tick(boolean isServer) {
        if (!isServer)
            return;

        if (world instanceof ServerLevel serverWorld) {
            ticksElapsed++;

            // Determine center
            Vec3 center = centerEntity != null && centerEntity.isAlive() ? centerEntity.position() : centerPos;

            // Suck in Entities
            AABB area = new AABB(center.x - radius, center.y - radius, center.z - radius,
                    center.x + radius, center.y + radius, center.z + radius);

            // The query box is a cube. The distance check below trims it to a sphere, so corner
            // entities up to √3 × radius away are fetched but never pulled.
            List<LivingEntity> entities = world.getEntitiesOfClass(LivingEntity.class, area);

            for (LivingEntity entity : entities) {
                // The followed entity is skipped so the field does not pull its own anchor toward
                // itself.
                if (entity == centerEntity)
                    continue; // Don't pull the center entity

                Vec3 diff = center.subtract(entity.position());
                double distance = diff.length();

                // Entities within 0.1 of the centre are left alone, which keeps normalize away
                // from a near-zero vector.
                if (distance > 0.1 && distance <= radius) {
                    Vec3 direction = diff.normalize();

                    double scale = 1.0;
                    if (distance < 0.5) {
                        // Inside 0.5 blocks the pull shrinks with distance. For example, at 0.25
                        // the scale is 0.5, so the entity gets half the strength.
                        scale = distance / 0.5; // slow down before hitting center
                    }

                    Vec3 pullForce = direction.scale(strength * scale);
                    entity.setDeltaMovement(entity.getDeltaMovement().add(pullForce));
                    // Setting hurtMarked makes the server send the new velocity to clients.
                    // Without it, the pull would not show on the client.
                    entity.hurtMarked = true; // Force motion update
                }
            }

            // Particles (Inward flowing)
            ColorParticleTypeData particleData = new ColorParticleTypeData(particleColor, false, 0.6f, 1.0f, 15);

            // Central "sink"
            if (ticksElapsed % 2 == 0) {
                // With a count of 3, this sends a small burst spread by 0.1 and moving at speed
                // 0.02, on every second tick.
                serverWorld.sendParticles(particleData, center.x, center.y + 0.5, center.z, 3, 0.1, 0.1, 0.1, 0.02);
            }

            // Inward particles
            // Emit particles near the edge that fly inward
            for (int i = 0; i < 3; i++) {
                // Random point on sphere surface
                double theta = random.nextDouble() * 2 * Math.PI;
                // Taking acos of a uniform value in [-1, 1] spreads points evenly over the sphere
                // instead of bunching them at the poles.
                double phi = Math.acos(2 * random.nextDouble() - 1);
                // The start distance falls between 0.8 and 1.0 of the radius, so particles begin
                // near the edge of the field.
                double dist = radius * (0.8 + 0.2 * random.nextDouble()); // mostly at edge

                double dx = dist * Math.sin(phi) * Math.cos(theta);
                double dy = dist * Math.sin(phi) * Math.sin(theta);
                double dz = dist * Math.cos(phi);

                Vec3 offset = new Vec3(dx, dy, dz);
                Vec3 startPos = center.add(offset);

                // Velocity pointing to center
                Vec3 velocity = offset.scale(-0.08);

                // A count of 0 makes the server treat the three delta values as a direction vector
                // scaled by the final 1.0, so each particle moves along its own velocity.
                serverWorld.sendParticles(particleData, startPos.x, startPos.y + 0.5, startPos.z, 0,
                        velocity.x, velocity.y, velocity.z, 1.0);
            }
        }
    }

    public boolean isExpired() {
        // Only counts ticks on a ServerLevel, so a field running where the world is not a
        // ServerLevel never reaches maxTicks through tick.
        return this.ticksElapsed >= this.maxTicks;
    }
}
