package com.drarezo.wirelessredstoneplus;

import com.drarezo.wirelessredstoneplus.client.ClientSetup;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.recipe.FeatureEnabledCondition;
import com.drarezo.wirelessredstoneplus.registry.AddonBlockEntities;
import com.drarezo.wirelessredstoneplus.registry.AddonBlocks;
import com.drarezo.wirelessredstoneplus.registry.AddonCreativeTab;
import com.drarezo.wirelessredstoneplus.registry.AddonItems;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point, constructed once by Forge; it only wires the registers, config, network
 * and event handlers together.
 */
@Mod(WirelessRedstonePlus.MOD_ID)
public final class WirelessRedstonePlus {
    /**
     * Registry keys, the network channel and recipe conditions all use this namespace. The tests
     * also count entries under it, so changing it breaks lookups and tests alike.
     */
    public static final String MOD_ID = "wireless_redstone_plus";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Everything here must run during construction, before the mod bus fires its registry events.
     */
    public WirelessRedstonePlus() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Blocks come first in Forge's registration order, so the items and block entity types
        // that look them up find them filled.
        AddonBlocks.REGISTER.register(modBus);
        AddonItems.REGISTER.register(modBus);
        AddonBlockEntities.REGISTER.register(modBus);
        // The tab's display items come from the registered items, so it relies on the item
        // register above.
        AddonCreativeTab.REGISTER.register(modBus);

        // A COMMON config, so both sides read the same three feature flags that gate blocks,
        // packets and recipes.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AddonConfig.SPEC);
        // Opens the "main" channel with all of its message types.
        AddonNetwork.register();
        // Registered before any recipe is read, so feature-gated recipes can be filtered.
        CraftingHelper.register(FeatureEnabledCondition.SERIALIZER);
        // Registering the class rather than an instance means only static handlers in AddonEvents
        // receive events.
        MinecraftForge.EVENT_BUS.register(AddonEvents.class);
        // Screens and renderers exist only on the client; a dedicated server never loads them.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientSetup.register(modBus));
    }
}
