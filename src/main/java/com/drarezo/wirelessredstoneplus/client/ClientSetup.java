/*
 * Hooks two listeners onto the mod event bus. One gives the three remote items a "state" model
 * property, and the other gives both interdimensional block entities the transceiver renderer from
 * the base mod.
 */
package com.drarezo.wirelessredstoneplus.client;

import com.drarezo.wirelessredstoneplus.registry.AddonBlockEntities;
import com.drarezo.wirelessredstoneplus.registry.AddonItems;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import rzk.wirelessredstone.client.render.RedstoneTransceiverBER;

public final class ClientSetup {
	private ClientSetup() {
	}

	public static void register(IEventBus modBus) {
		modBus.addListener(ClientSetup::onClientSetup);
		modBus.addListener(ClientSetup::registerRenderers);
	}

	private static void onClientSetup(FMLClientSetupEvent event) {
		// Forge runs setup events in parallel, so enqueueWork is used to register item properties
		// on the main thread.
		event.enqueueWork(() -> {
			ResourceLocation state = new ResourceLocation("state");
			// The property is 1.0 only when an entity is present and the stack is the same
			// instance that entity.m_21211_() returns, and it is 0.0 otherwise, including when
			// there is no entity.
			ItemProperties.register(AddonItems.SECURE_REMOTE.get(), state, (stack, level, entity, seed) ->
					entity != null && stack == entity.m_21211_() ? 1.0F : 0.0F);
			ItemProperties.register(AddonItems.P2P_REMOTE.get(), state, (stack, level, entity, seed) ->
					entity != null && stack == entity.m_21211_() ? 1.0F : 0.0F);
			ItemProperties.register(AddonItems.INTERDIMENSIONAL_REMOTE.get(), state, (stack, level, entity, seed) ->
					entity != null && stack == entity.m_21211_() ? 1.0F : 0.0F);
		});
	}

	private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Both block entity types reuse the base mod's renderer constructor.
		event.registerBlockEntityRenderer(AddonBlockEntities.INTERDIMENSIONAL_TRANSMITTER.get(), RedstoneTransceiverBER::new);
		event.registerBlockEntityRenderer(AddonBlockEntities.INTERDIMENSIONAL_RECEIVER.get(), RedstoneTransceiverBER::new);
	}
}
