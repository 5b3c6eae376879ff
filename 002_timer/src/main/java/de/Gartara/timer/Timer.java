package de.Gartara.timer;

import net.fabricmc.api.ModInitializer;

/**
 * Common entrypoint is empty; commands and the tick display are registered in TimerClient.
 */
public class Timer implements ModInitializer {
	/**
	 * Runs the mod initializer.
	 */
	@Override
	public void onInitialize() {

	}
}
