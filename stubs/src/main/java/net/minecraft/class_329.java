// Stand-in for the game's client (not served by any registry here): the in-game HUD. Its render draws the
// action-bar message, then fires HudRenderCallback, then the injections that the loader joined to its end.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;

public class class_329 {
    /** How long an action-bar message stays, in ticks. */
    private static final int OVERLAY_TICKS = 60;

    private final class_310 client;
    private class_2561 overlayMessage;
    private int overlayRemaining;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void setOverlayMessage(class_2561 message) {
        overlayMessage = message;
        overlayRemaining = OVERLAY_TICKS;
    }

    /** The action-bar message shown now, or "" when there is none. */
    public String getOverlayText() {
        return overlayMessage == null ? "" : overlayMessage.getString();
    }

    public void tick() {
        if (overlayRemaining > 0 && --overlayRemaining == 0) overlayMessage = null;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.field_1842 && !getOverlayText().isEmpty()) {
            class_124 color = overlayMessage.getColor();
            int rgb = color == null ? 0xFFFFFF : color.method_532();
            context.method_27534(client.field_1772, overlayMessage, class_310.WIDTH / 2, class_310.HEIGHT - 68, 0xFF000000 | rgb);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
        FabricLoader.getInstance().callTail(this, "method_1753", context, tickCounter);
    }
}
