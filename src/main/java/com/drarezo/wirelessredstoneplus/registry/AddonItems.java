/*
 * Registers the addon's nine items: four block items wrapping the AddonBlocks entries, two plain
 * Item instances with default properties, and three remote items. Block items go through
 * blockItem, which waits until the item is constructed before reading the block supplier, so
 * blocks must already be registered when the item registry is filled. Only the three remotes get
 * the extra m_41487_(1) call on their properties.
 */
package com.drarezo.wirelessredstoneplus.registry;

import com.drarezo.wirelessredstoneplus.item.InterdimensionalRemoteItem;
import com.drarezo.wirelessredstoneplus.item.P2PRemoteItem;
import com.drarezo.wirelessredstoneplus.item.SecureRemoteItem;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AddonItems {
	/**
	 * REGISTER must stay the first field. Static fields initialise in textual order, and the
	 * blockItem calls below would otherwise receive a null register and throw.
	 */
	public static final DeferredRegister<Item> REGISTER = DeferredRegister.create(ForgeRegistries.ITEMS, "wireless_redstone_plus");

	public static final RegistryObject<Item> SECURE_TRANSMITTER =
		blockItem("secure_redstone_transmitter", AddonBlocks.SECURE_TRANSMITTER);

	public static final RegistryObject<Item> SECURE_RECEIVER =
		blockItem("secure_redstone_receiver", AddonBlocks.SECURE_RECEIVER);

	public static final RegistryObject<Item> INTERDIMENSIONAL_TRANSMITTER =
		blockItem("interdimensional_redstone_transmitter", AddonBlocks.INTERDIMENSIONAL_TRANSMITTER);

	public static final RegistryObject<Item> INTERDIMENSIONAL_RECEIVER =
		blockItem("interdimensional_redstone_receiver", AddonBlocks.INTERDIMENSIONAL_RECEIVER);

	public static final RegistryObject<Item> BETTER_CIRCUIT =
		REGISTER.register("better_circuit", () -> new Item(new Item.Properties()));

	public static final RegistryObject<Item> INTERDIMENSIONAL_CIRCUIT =
		REGISTER.register("interdimensional_circuit", () -> new Item(new Item.Properties()));

	public static final RegistryObject<Item> SECURE_REMOTE =
		REGISTER.register("secure_remote", () -> new SecureRemoteItem(new Item.Properties().m_41487_(1)));

	public static final RegistryObject<Item> P2P_REMOTE =
		REGISTER.register("p2p_remote", () -> new P2PRemoteItem(new Item.Properties().m_41487_(1)));

	public static final RegistryObject<Item> INTERDIMENSIONAL_REMOTE =
		REGISTER.register("interdimensional_remote", () -> new InterdimensionalRemoteItem(new Item.Properties().m_41487_(1)));

	/**
	 * Takes a Supplier rather than a Block so that the AddonBlocks RegistryObject is resolved
	 * inside the lambda, when the item is constructed. Every caller passes the same string for the
	 * item id as the block's own id.
	 */
	private static RegistryObject<Item> blockItem(String name, Supplier<? extends Block> block) {
		return REGISTER.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
	}

	private AddonItems() {
	}
}
