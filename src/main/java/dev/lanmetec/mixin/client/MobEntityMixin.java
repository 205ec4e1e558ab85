/*
 * Mixes CustomMobEntity into class_1309, giving each such entity a base threat scaled from the sum
 * of method_6063 and method_6096, and an aggression value of 1 or 0.
 */
package dev.lanmetec.mixin.client;

import dev.lanmetec.ThreatMusic.CustomMobEntity;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1569;
import net.minecraft.class_1628;
import net.minecraft.class_1657;
import net.minecraft.class_3532;
import net.minecraft.class_4836;
import net.minecraft.class_5354;

import org.spongepowered.asm.mixin.Mixin;

@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public abstract class MobEntityMixin implements CustomMobEntity {


    /**
     * Matched by exact getClass(), so subclasses of these two are not excluded.
     */
    private List<Class<? extends class_1308>> exceptions = List.of(
        class_4836.class,
        class_1628.class
    );

    @Override
    public float getBaseThreat(){
        float totalHP = ((class_1309)(Object)this).method_6063() + ((class_1309)(Object)this).method_6096();
        // Computes log10((total+6)/6)/1.4: a total of 0 gives 0, 20 gives log10(4.33)/1.4 ≈ 0.455,
        // and about 145 or more reaches the clamp at 1.
        float y = (float)(Math.log10(0.166666666f * (totalHP +6))/1.4f);
        return class_3532.method_15363(y, 0.0F, 1.0F); // Clamp between 0 and 1
    }

    
    @Override
    public float getAgro(){
        // && binds tighter than ||, so any class_1657 returns 1 whatever the first three checks
        // give.
        if (
            ((class_1309)(Object)this) instanceof class_1569 && 
            !(((class_1309)(Object)this) instanceof class_5354) && 
            !(exceptions.contains(this.getClass())) // exceptions to the rule
            || ((class_1309)(Object)this) instanceof class_1657
        ){
            return 1;
        }
        if (((class_1308)(Object)this).method_6510()){
            return 1;
        }

        return 0;

    }
}
