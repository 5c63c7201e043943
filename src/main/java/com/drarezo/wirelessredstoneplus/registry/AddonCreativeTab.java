/*
 * Registers one creative mode tab, "main", in the addon's namespace through a deferred register
 * over the vanilla creative tab registry key. The builder is given a Component built from the key
 * "itemGroup.wireless_redstone_plus", an icon supplier and a callback that hands items to output.
 * Every item is read from AddonItems through get(), so item registration must be finished before
 * these lambdas run.
 */
package com.drarezo.wirelessredstoneplus.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class AddonCreativeTab {
	public static final DeferredRegister<CreativeModeTab> REGISTER =
		DeferredRegister.create(Registries.f_279569_, "wireless_redstone_plus");

	public static final RegistryObject<CreativeModeTab> TAB = REGISTER.register(
		"main",
		() -> CreativeModeTab.builder()
			.m_257941_(Component.m_237115_("itemGroup.wireless_redstone_plus"))
			.m_257737_(() -> new ItemStack(AddonItems.INTERDIMENSIONAL_CIRCUIT.get()))
			.m_257501_((parameters, output) -> {
				// Nine items are passed to output in this fixed order. The transmitters and
				// receivers come from AddonItems as their item forms, not from AddonBlocks.
				output.m_246326_(AddonItems.BETTER_CIRCUIT.get());
				output.m_246326_(AddonItems.SECURE_TRANSMITTER.get());
				output.m_246326_(AddonItems.SECURE_RECEIVER.get());
				output.m_246326_(AddonItems.SECURE_REMOTE.get());
				output.m_246326_(AddonItems.INTERDIMENSIONAL_CIRCUIT.get());
				output.m_246326_(AddonItems.INTERDIMENSIONAL_TRANSMITTER.get());
				output.m_246326_(AddonItems.INTERDIMENSIONAL_RECEIVER.get());
				output.m_246326_(AddonItems.INTERDIMENSIONAL_REMOTE.get());
				output.m_246326_(AddonItems.P2P_REMOTE.get());
			})
			.m_257652_()
	);

	private AddonCreativeTab() {
	}
}
