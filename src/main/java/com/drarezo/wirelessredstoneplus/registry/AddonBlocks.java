/*
 * Deferred register for the addon's four blocks, each id paired with a constructor reference so
 * the block object is built only when Forge fills the block registry. AddonItems and
 * AddonBlockEntities use these same RegistryObject fields and the same ids, so these fields are
 * the shared handles across all three registers.
 */
package com.drarezo.wirelessredstoneplus.registry;

import com.drarezo.wirelessredstoneplus.block.InterdimensionalReceiverBlock;
import com.drarezo.wirelessredstoneplus.block.InterdimensionalTransmitterBlock;
import com.drarezo.wirelessredstoneplus.block.SecureReceiverBlock;
import com.drarezo.wirelessredstoneplus.block.SecureTransmitterBlock;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AddonBlocks {
	/**
	 * Calling get() on any of these fields is valid only after block registration has run; an
	 * earlier call throws instead of returning null.
	 */
	public static final DeferredRegister<Block> REGISTER = DeferredRegister.create(ForgeRegistries.BLOCKS, "wireless_redstone_plus");

	public static final RegistryObject<Block> SECURE_TRANSMITTER =
		REGISTER.register("secure_redstone_transmitter", SecureTransmitterBlock::new);

	public static final RegistryObject<Block> SECURE_RECEIVER =
		REGISTER.register("secure_redstone_receiver", SecureReceiverBlock::new);

	public static final RegistryObject<Block> INTERDIMENSIONAL_TRANSMITTER =
		REGISTER.register("interdimensional_redstone_transmitter", InterdimensionalTransmitterBlock::new);

	public static final RegistryObject<Block> INTERDIMENSIONAL_RECEIVER =
		REGISTER.register("interdimensional_redstone_receiver", InterdimensionalReceiverBlock::new);

	private AddonBlocks() {
	}
}
