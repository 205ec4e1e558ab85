/*
 * Exposes the private bossBars map of class_337, keyed by UUID, so other client code can read the
 * current boss bars through this interface.
 */
package dev.lanmetec.mixin.client;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_337.class)
public interface GetBossBarsMixin {
    @Accessor("bossBars")
    Map<UUID, class_345> getBossBars();
}
