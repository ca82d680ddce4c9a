package com.dorvovio.kimguramatgogooglefree.network;

/**
 * The game's network, built by Natives; full when GpTouchGameInit says the game uses the whole
 * network.
 */
public class GpTouchNetwork {
	
	private final boolean mFullNetwork;
	
	public GpTouchNetwork(boolean fullNetwork) {
		mFullNetwork = fullNetwork;
	}
}
