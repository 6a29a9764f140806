// Stand-in for Minecraft's ServerLevel: a server-side Level that records the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public final List<Particles> particles = new ArrayList<>();

    public ServerLevel() { super(false); }

    /**
     * Keeps one record per call and ignores count, spread and speed; Minecraft sends packets.
     */
    public void sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        particles.add(new Particles(options, new Vec3(x, y, z)));
    }

    public record Particles(ParticleOptions options, Vec3 at) {
    }
}
