/*
 * Block version of the interdimensional screen. It is built from the open-block packet, and save
 * sends the chosen mode, frequency and password for the packet's block position.
 */
package com.drarezo.wirelessredstoneplus.client;

import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.network.OpenInterdimensionalBlockPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class InterdimensionalScreen extends AbstractInterdimensionalConfigScreen {
	private final OpenInterdimensionalBlockPacket data;

	private InterdimensionalScreen(OpenInterdimensionalBlockPacket data) {
		super(Component.m_237113_("Interdimensional Configuration"), data.mode(), data.frequency(), data.hasPassword(), data.linked());
		this.data = data;
	}

	/**
	 * Builds the screen from the packet and shows it at once through the Minecraft singleton.
	 */
	public static void openBlock(OpenInterdimensionalBlockPacket data) {
		Minecraft.m_91087_().m_91152_(new InterdimensionalScreen(data));
	}

	@Override
	protected void save(int mode, int frequency, String password) {
		// The values are sent for the block position carried in the packet.
		AddonNetwork.sendInterdimensionalBlock(data.pos(), mode, frequency, password);
	}

	@Override
	protected String p2pHint() {
		return "Use the Linker to pair blocks";
	}
}
