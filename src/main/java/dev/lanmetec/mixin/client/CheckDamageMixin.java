/*
 * Hooks the end of the damage-packet handler: it resolves the damaged entity from
 * packet.comp_1267() through field_3699, and only when that entity is client.field_1724 does it
 * resolve the source from comp_1269() and pass it to ThreatTracker.trackEntity.
 */
package dev.lanmetec.mixin.client;

import dev.lanmetec.ThreatMusic.ThreatTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public class CheckDamageMixin {

    @Shadow
    private class_638 field_3699;

    /**
     * TAIL runs this after the original handler has finished with the packet.
     */
    @Inject(method = "onEntityDamage", at = @At("TAIL"))
    public void onEntityDamage(class_8143 packet, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        // Get the Entity that is taking damage
        class_1297 damagedEntity = this.field_3699.method_8469(packet.comp_1267());
        if (damagedEntity != null) {
            if (damagedEntity != client.field_1724){
                return;
            }
            // Get the source of the damage if available
            class_1297 sourceEntity = this.field_3699.method_8469(packet.comp_1269());
            // Skips packets whose source id resolves to nothing, and damage whose source is
            // client.field_1724 itself.
            if (sourceEntity != null && sourceEntity != client.field_1724) {
                ThreatTracker.trackEntity(sourceEntity);
            }
        }
    }
}
