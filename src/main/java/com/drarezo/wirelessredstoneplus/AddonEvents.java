/*
 * Forge event handlers that link the add-on's saved data to world events. A linker click stamps
 * the stack with the clicking dimension. Placing or breaking a P2P receiver records or clears its
 * owner in P2POwnershipData, keyed by dimension and position. Logout or a dimension change tears
 * down the player's remote activity in both AddonEther and P2PRemoteManager. A tick handler drives
 * P2PRemoteManager on alternate server ticks, and a startup handler logs how many add-on recipes
 * loaded; the class holds no state of its own and fetches the shared data objects on each call.
 */
package com.drarezo.wirelessredstoneplus;

import com.drarezo.wirelessredstoneplus.ether.AddonEther;
import com.drarezo.wirelessredstoneplus.item.P2POwnershipData;
import com.drarezo.wirelessredstoneplus.item.P2PRemoteManager;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import rzk.wirelessredstone.registry.ModBlocks;
import rzk.wirelessredstone.registry.ModItems;

public final class AddonEvents {
    /**
     * Stack tag key holding the dimension id from the last qualifying linker click; the
     * interdimensional blocks read it back to place the linker's target position in a dimension.
     */
    public static final String LINKER_DIMENSION = "wireless_redstone_plus_target_dimension";

    private AddonEvents(){}

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event){
        // Runs only server-side, only when the player-state check passes and the held stack is the
        // base mod's linker; every other click leaves the stack untouched.
        if (event.getLevel().f_46443_ || !event.getEntity().m_6144_() || !event.getItemStack().m_150930_(ModItems.linker)) return;
        // Overwrites any earlier value, so the tag always names the dimension of the most recent
        // qualifying click.
        event.getItemStack().m_41784_().m_128359_(LINKER_DIMENSION, event.getLevel().m_46472_().m_135782_().toString());
    }

    /**
     * Lowest priority, and by Forge default cancelled events are not delivered to this handler, so
     * an owner is only recorded for placements that no earlier handler vetoed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event){
        if (event.getLevel().m_5776_() || !event.getPlacedBlock().m_60713_(ModBlocks.p2pRedstoneReceiver) || !(event.getEntity() instanceof ServerPlayer player)) return;
        // The key combines the placing player's dimension with the event position; onBlockBroken
        // must build the same key to clear the entry.
        P2POwnershipData.get(player.f_8924_).setOwner(GlobalPos.m_122643_(player.m_9236_().m_46472_(), event.getPos()), player.m_20148_());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBroken(BlockEvent.BreakEvent event){
        if (event.getLevel().m_5776_() || !event.getState().m_60713_(ModBlocks.p2pRedstoneReceiver) || !(event.getPlayer() instanceof ServerPlayer player)) return;
        // Mirrors onBlockPlaced with the same key shape; only breaks attributed to a server player
        // reach this removal.
        P2POwnershipData.get(player.f_8924_).remove(GlobalPos.m_122643_(player.m_9236_().m_46472_(), event.getPos()));
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event){
        if (event.getEntity() instanceof ServerPlayer player) deactivate(player);
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event){
        if (event.getEntity() instanceof ServerPlayer player) deactivate(player);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event){
        // Runs at the END phase when the server's tick counter is even, so the remote manager runs
        // every second tick; for example, counter 100 runs and 101 skips.
        if (event.phase == TickEvent.Phase.END && event.getServer().m_129921_() % 2 == 0) P2PRemoteManager.tick(event.getServer());
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event){
        // Counts each loaded recipe whose id namespace is the add-on's; the number is used only
        // for the log line.
        long recipeCount = event.getServer().m_129894_().m_44051_().stream().filter(recipe -> recipe.m_6423_().m_135827_().equals("wireless_redstone_plus")).count();
        WirelessRedstonePlus.LOGGER.info("Loaded {} Wireless Redstone Plus recipes", recipeCount);
    }

    /**
     * Shared by logout and dimension change: it first removes the player's UUID as a remote across
     * the ether, then lets P2PRemoteManager drop its own per-player state.
     */
    private static void deactivate(ServerPlayer player){
        AddonEther.get(player.f_8924_).removeRemoteFromAll(player.m_20148_());
        P2PRemoteManager.deactivate(player.f_8924_, player.m_20148_());
    }
}
