// Stand-in for Fabric API (not served by any registry here): fired when the player joins, with a new dispatcher.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;

@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess) -> {
        for (ClientCommandRegistrationCallback listener : listeners) listener.register(dispatcher, registryAccess);
    });

    /** registryAccess stands for the game's registries, which the stand-in client has none of. */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
