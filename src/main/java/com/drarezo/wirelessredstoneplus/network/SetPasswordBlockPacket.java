/*
 * Lets a client set the password on a secure transceiver block. The server accepts it only after
 * config, password, position and permission checks, and stores a hash rather than the text. On
 * success the sender gets a feedback message.
 */
package com.drarezo.wirelessredstoneplus.network;

import com.drarezo.wirelessredstoneplus.block.entity.SecureTransceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.util.PasswordUtil;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SetPasswordBlockPacket(BlockPos pos, String password)
{
    public static void encode(SetPasswordBlockPacket packet, FriendlyByteBuf buffer)
    {
        buffer.m_130064_(packet.pos);
        // The limit 16 is passed here and to the read in decode, and the two must stay equal.
        buffer.m_130072_(packet.password, 16);
    }

    public static SetPasswordBlockPacket decode(FriendlyByteBuf buffer)
    {
        return new SetPasswordBlockPacket(buffer.m_130135_(), buffer.m_130136_(16));
    }

    public static void handle(SetPasswordBlockPacket packet, Supplier<NetworkEvent.Context> context)
    {
        NetworkEvent.Context networkContext = context.get();
        networkContext.enqueueWork(() -> {
            ServerPlayer player = networkContext.getSender();
            // Every one of these must pass: a sender exists, password channels are enabled, the
            // password passes isValid, m_46805_ holds for the position, and m_20275_ to the
            // block's centre is at most 64.0.
            if (player == null || !AddonConfig.PASSWORD_CHANNELS.get() || !PasswordUtil.isValid(packet.password) || !player.m_9236_().m_46805_(packet.pos) || player.m_20275_(packet.pos.m_123341_() + 0.5, packet.pos.m_123342_() + 0.5, packet.pos.m_123343_() + 0.5) > 64.0)
                return;
            // Only a SecureTransceiverBlockEntity is accepted, and only when canManage allows this
            // player.
            if (!(player.m_9236_().m_7702_(packet.pos) instanceof SecureTransceiverBlockEntity transceiver) || !transceiver.canManage(player))
                return;
            // Only the hash reaches the block entity. Unlike the interdimensional handlers, there
            // is no empty-password shortcut: the text has already passed isValid.
            transceiver.setPasswordHash(PasswordUtil.hash(packet.password));
            player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.password_updated"), true);
        });
        networkContext.setPacketHandled(true);
    }
}
