/*
 * Injects into class_329's method_1753 so that, at the end of every call, TimerHud.renderTimer
 * draws the timer with the same draw context and the current client. The clock is not drawn from
 * here.
 */
package de.Gartara.timer.mixin.client;

import de.Gartara.timer.client.TimerHud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void onRender(class_332 drawContext, class_9779 tickCounter, CallbackInfo ci) {
        TimerHud.renderTimer(drawContext, class_310.method_1551());
    }
}
