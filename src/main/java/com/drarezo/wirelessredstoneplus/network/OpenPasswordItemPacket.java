/*
 * Tells one client to open the password screen for the item in a given hand. It also says whether
 * that item already has a password. The whole payload is two booleans.
 */
package com.drarezo.wirelessredstoneplus.network;

import com.drarezo.wirelessredstoneplus.client.PasswordScreen;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenPasswordItemPacket(InteractionHand hand, boolean hasPassword)
{
    public static void encode(OpenPasswordItemPacket packet, FriendlyByteBuf buffer)
    {
        // The first boolean is true for the main hand. The second is hasPassword, and decode reads
        // them in that order.
        buffer.writeBoolean(packet.hand == InteractionHand.MAIN_HAND);
        buffer.writeBoolean(packet.hasPassword);
    }

    public static OpenPasswordItemPacket decode(FriendlyByteBuf buffer)
    {
        return new OpenPasswordItemPacket(buffer.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, buffer.readBoolean());
    }

    public static void handle(OpenPasswordItemPacket packet, Supplier<NetworkEvent.Context> context)
    {
        // Like the block variant, the screen call sits behind DistExecutor, so only the client
        // executes it.
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> PasswordScreen.openForItem(packet.hand, packet.hasPassword)));
        context.get().setPacketHandled(true);
    }
}
