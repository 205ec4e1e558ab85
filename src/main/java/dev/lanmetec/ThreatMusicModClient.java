/*
 * Sets up the mod on the client by loading its resources, creating the music manager and
 * registering the threat HUD. Then, on each client tick while a world and a player exist, it
 * recomputes the threat, passes it to the music manager and refreshes the HUD with the same value.
 */
package dev.lanmetec;

import dev.lanmetec.Region.ThreatMusicResourceManager;
import dev.lanmetec.ThreatMusic.MusicManager;
import dev.lanmetec.ThreatMusic.ThreatTracker;
import dev.lanmetec.hud.RoundedSquareHud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public class ThreatMusicModClient implements ClientModInitializer {
    public static MusicManager musicManager;

    @Override
    public void onInitializeClient() {
        ThreatMusicResourceManager.initialize();
        musicManager = new MusicManager();

        RoundedSquareHud hud = new RoundedSquareHud(
                class_2960.method_60655("threatmusicmod", "textures/hud/pip.png"),
                class_2960.method_60655("threatmusicmod", "textures/hud/pip_hole.png"), 256, 0, 0);
        hud.register();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // nothing to track outside a world
            if (client.field_1687 == null || client.field_1724 == null) return;
            ThreatTracker.tick(client);
            float threat = ThreatTracker.getThreatLevel();
            musicManager.tick(client, threat);

            hud.setThreatLevel01(threat);
            // Centres the HUD on half of the width the window reports and sets its vertical
            // position to one element size.
            hud.setCenter(client.method_22683().method_4486() / 2, hud.getElementSizePx());
            hud.setPulsing(threat > 0f);
            hud.tick();
        });
    }
}
