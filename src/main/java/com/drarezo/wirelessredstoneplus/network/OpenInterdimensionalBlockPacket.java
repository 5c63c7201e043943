/*
 * Carries a transceiver block's position and its current mode, frequency, password flag and link
 * flag from server to client. On arrival, these values are passed to the interdimensional block
 * screen. Fields are written and read in one fixed order.
 */
package com.drarezo.wirelessredstoneplus.network;

import com.drarezo.wirelessredstoneplus.client.InterdimensionalScreen;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record OpenInterdimensionalBlockPacket(BlockPos pos, int mode, int frequency, boolean hasPassword, boolean linked)
{
    public static void encode(OpenInterdimensionalBlockPacket packet, FriendlyByteBuf buffer)
    {
        buffer.m_130064_(packet.pos);
        buffer.m_130130_(packet.mode);
        // frequency is sent offset by one; decode subtracts it again
        buffer.m_130130_(packet.frequency + 1);
        buffer.writeBoolean(packet.hasPassword);
        buffer.writeBoolean(packet.linked);
    }

    public static OpenInterdimensionalBlockPacket decode(FriendlyByteBuf buffer)
    {
        // Java evaluates constructor arguments left to right, so the reads run in the same order
        // encode wrote the fields.
        return new OpenInterdimensionalBlockPacket(buffer.m_130135_(), buffer.m_130242_(), buffer.m_130242_() - 1, buffer.readBoolean(), buffer.readBoolean());
    }

    public static void handle(OpenInterdimensionalBlockPacket packet, Supplier<NetworkEvent.Context> context)
    {
        // Opening the screen is queued onto the main thread rather than run on the network thread.
        // The packet is marked handled straight away, before the queued work runs.
        context.get().enqueueWork(() -> InterdimensionalScreen.openBlock(packet));
        context.get().setPacketHandled(true);
    }
}
