/*
 * Sends a held interdimensional remote's settings from server to client and opens the item screen
 * with them. The hand is kept in the packet so the later "set" packet can target the same stack.
 */
package com.drarezo.wirelessredstoneplus.network;

import com.drarezo.wirelessredstoneplus.client.InterdimensionalItemScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;

public record OpenInterdimensionalItemPacket(InteractionHand hand, int mode, int frequency, boolean hasPassword, boolean linked)
{
    public static void encode(OpenInterdimensionalItemPacket packet, FriendlyByteBuf buffer)
    {
        // The hand is reduced to one boolean: true means main hand. decode maps false back to the
        // off hand.
        buffer.writeBoolean(packet.hand == InteractionHand.MAIN_HAND);
        buffer.m_130130_(packet.mode);
        // Written as is, with no offset, unlike the block variant.
        buffer.m_130130_(packet.frequency);
        buffer.writeBoolean(packet.hasPassword);
        buffer.writeBoolean(packet.linked);
    }

    public static OpenInterdimensionalItemPacket decode(FriendlyByteBuf buffer)
    {
        // Read order matches encode. The first boolean picks the hand, and the last two are
        // hasPassword and linked.
        return new OpenInterdimensionalItemPacket(buffer.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, buffer.m_130242_(), buffer.m_130242_(), buffer.readBoolean(), buffer.readBoolean());
    }

    public static void handle(OpenInterdimensionalItemPacket packet, Supplier<NetworkEvent.Context> context)
    {
        // Calls the client screen class directly inside the queued work, without the DistExecutor
        // wrapper that the password packets use.
        context.get().enqueueWork(() -> InterdimensionalItemScreen.open(packet));
        context.get().setPacketHandled(true);
    }
}
