package com.drarezo.wirelessredstoneplus;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalTransceiverBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import standin.Host;

/** Short ways for the tests to do what a player does, all through the host driver. */
final class TestWorld {
    private TestWorld() {
    }

    /** The mod loaded once, and a fresh world. */
    static MinecraftServer start() {
        Host.load(WirelessRedstonePlus.class);
        return Host.start();
    }

    static ServerPlayer join(MinecraftServer server, ResourceKey<Level> dimension) {
        // Every player joins at (0, 64, 0), next to the blocks placed along x.
        return Host.join(server, dimension, new BlockPos(0, 64, 0));
    }

    /** Places the item's block at (x, 64, 0) with an empty hand afterwards. */
    static BlockPos place(ServerPlayer player, Item item, int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        Host.hold(player, new ItemStack(item));
        Host.place(player, pos);
        Host.hold(player, ItemStack.EMPTY);
        return pos;
    }

    /** A redstone block on top of pos, or air again. */
    static void power(ServerPlayer player, BlockPos pos, boolean on) {
        // The redstone block goes one above pos, on top of the block it powers.
        Host.set(player.m_9236_(), pos.offset(0, 1, 0), (on ? Blocks.REDSTONE_BLOCK : Blocks.AIR).m_49966_());
    }

    /** Opens the block's screen, picks the mode, types the value when there is one, clicks Set. */
    static void configure(ServerPlayer player, BlockPos pos, String mode, String value) {
        Host.rightClick(player, pos);
        Host.click(mode);
        // An empty value, as in P2P mode, leaves the field as it is.
        if (!value.isEmpty()) {
            // Typing appends, so without clearing the new value would follow the old text.
            Host.clear();
            Host.type(value);
        }
        Host.click("Set");
    }

    /** The block's signal once three ticks have let scheduled receiver ticks run. */
    static int settledSignal(MinecraftServer server, ResourceKey<Level> dimension, BlockPos pos) {
        Host.tick(server, 3);
        return Host.signal(server.m_129880_(dimension), pos);
    }

    static InterdimensionalTransceiverBlockEntity interdimensional(MinecraftServer server, ResourceKey<Level> dimension, BlockPos pos) {
        return (InterdimensionalTransceiverBlockEntity) server.m_129880_(dimension).m_7702_(pos);
    }

    static int signal(ServerPlayer player, BlockPos pos) {
        return Host.signal(player.m_9236_(), pos);
    }

    static String message(ServerPlayer player) {
        // No message gives "" so that tests can assert that nothing was said.
        return player.getLastMessage() == null ? "" : player.getLastMessage().getString();
    }
}
