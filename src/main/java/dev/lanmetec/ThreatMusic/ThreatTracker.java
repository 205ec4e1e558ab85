package dev.lanmetec.ThreatMusic;

import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Adds up the threat of the hostile mobs and players around the local player.
 */
@Environment(EnvType.CLIENT)
public class ThreatTracker {
    private static final float RADIUS = 16.0f;

    // entities that hurt the player
    private static final Set<class_1297> tracked = new HashSet<>();
    private static float threatLevel = 0f;

    public static void trackEntity(class_1297 entity) {
        tracked.add(entity);
    }

    public static void tick(class_310 client) {
        class_1297 player = client.field_1724;
        tracked.removeIf(e -> !e.method_5805() || e.method_5739(player) > RADIUS);

        float threat = 0f;
        for (class_1297 entity : client.field_1687.method_18112()) {
            // Only mobs and players are asked: getAgro casts everything else to a mob.
            if (entity == player || !(entity instanceof class_1308 || entity instanceof class_1657)) continue;
            if (!entity.method_5805() || entity.method_5739(player) > RADIUS) continue;
            CustomMobEntity mob = (CustomMobEntity) entity;
            if (mob.getAgro() == 1 || tracked.contains(entity)) {
                threat += mob.getBaseThreat();
            }
        }
        threatLevel = threat;
    }

    public static float getThreatLevel() {
        return threatLevel;
    }
}
