/*
 * Declares the addon's four block entity types in a deferred register under the
 * wireless_redstone_plus namespace. Each type is built lazily by its supplier, which pairs a block
 * entity constructor with the block of the same id from AddonBlocks. Because each supplier calls
 * get() on an AddonBlocks entry, block registration must be done before this register's suppliers
 * run. REGISTER must be attached to the mod event bus for any of these entries to exist.
 */
package com.drarezo.wirelessredstoneplus.registry;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalReceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalTransmitterBlockEntity;
import com.drarezo.wirelessredstoneplus.block.entity.SecureReceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.block.entity.SecureTransmitterBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AddonBlockEntities {
	/**
	 * Each entry's id matches the id of the block it is tied to. Data already saved under an id
	 * would no longer load as this type if the id were renamed.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTER =
		DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "wireless_redstone_plus");

	public static final RegistryObject<BlockEntityType<SecureTransmitterBlockEntity>> SECURE_TRANSMITTER =
		REGISTER.register(
			"secure_redstone_transmitter",
			() -> BlockEntityType.Builder.m_155273_(
					SecureTransmitterBlockEntity::new,
					AddonBlocks.SECURE_TRANSMITTER.get()
				)
				.m_58966_(null)
		);

	public static final RegistryObject<BlockEntityType<SecureReceiverBlockEntity>> SECURE_RECEIVER =
		REGISTER.register(
			"secure_redstone_receiver",
			() -> BlockEntityType.Builder.m_155273_(
					SecureReceiverBlockEntity::new,
					AddonBlocks.SECURE_RECEIVER.get()
				)
				.m_58966_(null)
		);

	public static final RegistryObject<BlockEntityType<InterdimensionalTransmitterBlockEntity>> INTERDIMENSIONAL_TRANSMITTER =
		REGISTER.register(
			"interdimensional_redstone_transmitter",
			() -> BlockEntityType.Builder.m_155273_(
					InterdimensionalTransmitterBlockEntity::new,
					AddonBlocks.INTERDIMENSIONAL_TRANSMITTER.get()
				)
				.m_58966_(null)
		);

	public static final RegistryObject<BlockEntityType<InterdimensionalReceiverBlockEntity>> INTERDIMENSIONAL_RECEIVER =
		REGISTER.register(
			"interdimensional_redstone_receiver",
			() -> BlockEntityType.Builder.m_155273_(
					InterdimensionalReceiverBlockEntity::new,
					AddonBlocks.INTERDIMENSIONAL_RECEIVER.get()
				)
				.m_58966_(null)
		);

	private AddonBlockEntities() {
	}
}
