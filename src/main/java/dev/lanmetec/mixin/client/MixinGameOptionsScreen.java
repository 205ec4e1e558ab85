/*
 * Adds a "Threat Music" button to the footer of the class_443 options screen; clicking it opens
 * MusicSettingsScreen with this screen as its parent.
 */
package dev.lanmetec.mixin.client;

import dev.lanmetec.screen.MusicSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_443;
import net.minecraft.class_4667;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4667.class)
public abstract class MixinGameOptionsScreen extends class_437 {

    /**
     * Mixin constructors never run; this one only satisfies the class_437 superclass, so its extra
     * parameters are not stored.
     */
    protected MixinGameOptionsScreen(class_437 parent, class_315 options, class_2561 title) {
        super(title);
    }

    /**
     * initFooter is shared by class_4667 subclasses, so the instanceof check that follows limits
     * the button to class_443.
     */
    @Inject(method = "initFooter()V", at = @At("TAIL"))
    private void onInitFooter(CallbackInfo ci) {
    // Must be in the Options screen itself
    if (!((Object)this instanceof class_443)) return;

        class_310 client = class_310.method_1551();

        // A 100×20 button placed 110 and 27 in from field_22789 and field_22790 leaves a 10 px and
        // 7 px margin.
        class_4185 btn = class_4185.method_46430(class_2561.method_30163("Threat Music"), b -> {
                    client.method_1507(new MusicSettingsScreen(this));
                })
                .method_46437(100, 20)
                .method_46433(this.field_22789 - 110, this.field_22790 - 27)
                .method_46431();

        this.method_37063(btn);
    }
}
