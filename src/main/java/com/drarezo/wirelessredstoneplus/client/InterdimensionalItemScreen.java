/*
 * Remote-item version of the interdimensional screen. It takes its starting mode, frequency,
 * password flag and link state from the open packet, and save sends the result back along with the
 * packet's hand.
 */
package com.drarezo.wirelessredstoneplus.client;

import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.network.OpenInterdimensionalItemPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class InterdimensionalItemScreen extends AbstractInterdimensionalConfigScreen {
	private final OpenInterdimensionalItemPacket data;

	private InterdimensionalItemScreen(OpenInterdimensionalItemPacket data) {
		super(Component.m_237113_("Interdimensional Remote"), data.mode(), data.frequency(), data.hasPassword(), data.linked());
		this.data = data;
	}

	/**
	 * Builds the screen from the packet and shows it at once through the Minecraft singleton.
	 */
	public static void open(OpenInterdimensionalItemPacket data) {
		Minecraft.m_91087_().m_91152_(new InterdimensionalItemScreen(data));
	}

	@Override
	protected void save(int mode, int frequency, String password) {
		// The hand from the packet tells the receiver which held item to update.
		AddonNetwork.sendInterdimensionalItem(data.hand(), mode, frequency, password);
	}

	@Override
	protected String p2pHint() {
		return "Shift-right-click a P2P-mode receiver";
	}
}
