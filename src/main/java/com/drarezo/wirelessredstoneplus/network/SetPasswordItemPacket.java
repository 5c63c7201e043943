/*
 * Lets a client set the password on the secure remote in one of their hands. The server checks the
 * config and the password, confirms the held item type, then stores the password's hash on the
 * stack. The hand travels as a boolean, just as in the other item packets.
 */
package com.drarezo.wirelessredstoneplus.network;

import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.item.SecureRemoteItem;
import com.drarezo.wirelessredstoneplus.util.PasswordUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record SetPasswordItemPacket(InteractionHand hand, String password)
{
    public static void encode(SetPasswordItemPacket packet, FriendlyByteBuf buffer)
    {
        buffer.writeBoolean(packet.hand == InteractionHand.MAIN_HAND);
        buffer.m_130072_(packet.password, 16);
    }

    public static SetPasswordItemPacket decode(FriendlyByteBuf buffer)
    {
        return new SetPasswordItemPacket(buffer.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, buffer.m_130136_(16));
    }

    public static void handle(SetPasswordItemPacket packet, Supplier<NetworkEvent.Context> context)
    {
        NetworkEvent.Context networkContext = context.get();
        networkContext.enqueueWork(() -> {
            ServerPlayer player = networkContext.getSender();
            // isValid alone decides whether the text is acceptable. An empty password is not
            // special-cased here, unlike the interdimensional handlers.
            if (player == null || !AddonConfig.PASSWORD_CHANNELS.get() || !PasswordUtil.isValid(packet.password))
                return;
            // The stack is taken from the requested hand at the time the queued work runs.
            ItemStack stack = player.m_21120_(packet.hand);
            // Anything other than a SecureRemoteItem in that hand ends the request without a
            // message.
            if (!(stack.m_41720_() instanceof SecureRemoteItem))
                return;
            // The stack receives only the hash; the plain password is not kept.
            SecureRemoteItem.setPasswordHash(stack, PasswordUtil.hash(packet.password));
            player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.password_updated"), true);
        });
        networkContext.setPacketHandled(true);
    }
}
