// Stand-in for Fabric API (not served by any registry here): who runs a client command; replies go to the chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class FabricClientCommandSource {
    private final class_310 client;

    public FabricClientCommandSource(class_310 client) {
        this.client = client;
    }

    public void sendFeedback(class_2561 message) {
        client.addChatMessage(message);
    }

    /** An error is the same message in red. */
    public void sendError(class_2561 message) {
        client.addChatMessage(class_2561.method_43470(message.getString()).method_27692(class_124.field_1061));
    }
}
