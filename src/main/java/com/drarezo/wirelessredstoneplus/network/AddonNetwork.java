/*
 * Sets up one Forge SimpleChannel for the mod and wraps every send of its eight packet types, so
 * other code calls these helpers rather than touching the channel. The server-side helpers send an
 * "open" packet to a single player, carrying the current block or item settings the client screen
 * needs. The client-side helpers send a "set" packet back with what the player entered, and the
 * server checks and applies it. register must run before any send. Each type's discriminator is
 * its position in register, so reordering or inserting a registration changes the ids on the wire.
 */
package com.drarezo.wirelessredstoneplus.network;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalTransceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.item.InterdimensionalRemoteItem;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class AddonNetwork
{
    /**
     * Version string for the channel. The client and server acceptance predicates both use
     * PROTOCOL::equals, so a peer is accepted only when its version string is exactly equal to
     * this one.
     */
    private static final String PROTOCOL = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("wireless_redstone_plus", "main"),
        () -> PROTOCOL,
        PROTOCOL::equals,
        PROTOCOL::equals
    );
    /**
     * Counter that hands out discriminators. It starts at 0 and is post-incremented per
     * registration, so the eight types below get 0 through 7. A second call to register would
     * continue counting from 8.
     */
    private static int packetId;

    private AddonNetwork()
    {
    }

    /**
     * Binds each packet class to its encoder, decoder, handler and a single allowed direction:
     * "open" packets go server to client, "set" packets go client to server.
     */
    public static void register()
    {
        // Id 0 here. The following lines get 1, 2 and so on up to SetPasswordItemPacket at 7, in
        // this exact order.
        CHANNEL.registerMessage(packetId++, OpenPasswordBlockPacket.class, OpenPasswordBlockPacket::encode, OpenPasswordBlockPacket::decode, OpenPasswordBlockPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, OpenPasswordItemPacket.class, OpenPasswordItemPacket::encode, OpenPasswordItemPacket::decode, OpenPasswordItemPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, SetPasswordBlockPacket.class, SetPasswordBlockPacket::encode, SetPasswordBlockPacket::decode, SetPasswordBlockPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, OpenInterdimensionalBlockPacket.class, OpenInterdimensionalBlockPacket::encode, OpenInterdimensionalBlockPacket::decode, OpenInterdimensionalBlockPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, SetInterdimensionalBlockPacket.class, SetInterdimensionalBlockPacket::encode, SetInterdimensionalBlockPacket::decode, SetInterdimensionalBlockPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, OpenInterdimensionalItemPacket.class, OpenInterdimensionalItemPacket::encode, OpenInterdimensionalItemPacket::decode, OpenInterdimensionalItemPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(packetId++, SetInterdimensionalItemPacket.class, SetInterdimensionalItemPacket::encode, SetInterdimensionalItemPacket::decode, SetInterdimensionalItemPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(packetId++, SetPasswordItemPacket.class, SetPasswordItemPacket::encode, SetPasswordItemPacket::decode, SetPasswordItemPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    /**
     * Sends only to the given player. hasPassword is forwarded so the client screen knows whether
     * the block already has a password set.
     */
    public static void openPasswordBlockScreen(ServerPlayer player, BlockPos pos, boolean hasPassword)
    {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenPasswordBlockPacket(pos, hasPassword));
    }

    public static void openPasswordItemScreen(ServerPlayer player, InteractionHand hand, boolean hasPassword)
    {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenPasswordItemPacket(hand, hasPassword));
    }

    /**
     * Client-side call. The password travels as typed; the server handler validates it, hashes it
     * and stores only the hash.
     */
    public static void sendBlockPassword(BlockPos pos, String password)
    {
        CHANNEL.sendToServer(new SetPasswordBlockPacket(pos, password));
    }

    public static void sendItemPassword(InteractionHand hand, String password)
    {
        CHANNEL.sendToServer(new SetPasswordItemPacket(hand, password));
    }

    /**
     * Snapshots the block entity's state at send time. Mode goes as its ordinal, so the constant
     * order of InterdimensionalMode is part of the wire format. rawFrequency is passed through
     * unchanged, and the packet's own encoder adds its offset.
     */
    public static void openInterdimensionalBlock(ServerPlayer player, InterdimensionalTransceiverBlockEntity be)
    {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenInterdimensionalBlockPacket(be.m_58899_(), be.mode().ordinal(), be.rawFrequency(), be.hasPassword(), be.hasLink()));
    }

    /**
     * mode is the ordinal chosen on the client. The server maps it back with
     * InterdimensionalMode.byOrdinal and clamps the frequency before applying it.
     */
    public static void sendInterdimensionalBlock(BlockPos pos, int mode, int frequency, String password)
    {
        CHANNEL.sendToServer(new SetInterdimensionalBlockPacket(pos, mode, frequency, password));
    }

    /**
     * The linked flag is computed as target(stack) != null, so any stored target counts as linked.
     * The item frequency here is sent without the offset the block packet uses.
     */
    public static void openInterdimensionalItem(ServerPlayer player, InteractionHand hand, ItemStack stack)
    {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenInterdimensionalItemPacket(hand, InterdimensionalRemoteItem.mode(stack).ordinal(), InterdimensionalRemoteItem.frequency(stack), InterdimensionalRemoteItem.hasPassword(stack), InterdimensionalRemoteItem.target(stack) != null));
    }

    public static void sendInterdimensionalItem(InteractionHand hand, int mode, int frequency, String password)
    {
        CHANNEL.sendToServer(new SetInterdimensionalItemPacket(hand, mode, frequency, password));
    }
}
