/*
 * Tells one client to open the password screen for a block at a given position. It also says
 * whether that block already has a password. Only the position and one flag are sent.
 */
package com.drarezo.wirelessredstoneplus.network;

import com.drarezo.wirelessredstoneplus.client.PasswordScreen;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenPasswordBlockPacket(BlockPos pos, boolean hasPassword)
{
    public static void encode(OpenPasswordBlockPacket packet, FriendlyByteBuf buffer)
    {
        buffer.m_130064_(packet.pos);
        buffer.writeBoolean(packet.hasPassword);
    }

    public static OpenPasswordBlockPacket decode(FriendlyByteBuf buffer)
    {
        // Reads the position first and then the flag, matching the write order in encode.
        return new OpenPasswordBlockPacket(buffer.m_130135_(), buffer.readBoolean());
    }

    public static void handle(OpenPasswordBlockPacket packet, Supplier<NetworkEvent.Context> context)
    {
        // DistExecutor runs the inner lambda only on the client side. Keeping PasswordScreen
        // inside the double supplier means the client-only class is referenced only when that side
        // runs it.
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PasswordScreen.openForBlock(packet.pos, packet.hasPassword)));
        context.get().setPacketHandled(true);
    }
}
