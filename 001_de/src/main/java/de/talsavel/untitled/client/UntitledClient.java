/*
 * Client entry point whose initializer does nothing, so it registers no callbacks and sets up no
 * state.
 */
package de.talsavel.untitled.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class UntitledClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
