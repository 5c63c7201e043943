/*
 * Carries a player's chosen mode, frequency and password for the interdimensional remote in one
 * hand to the server. The server writes them onto that stack. There is no block or position
 * involved; checks cover the config, the held item and the password.
 */
package com.drarezo.wirelessredstoneplus.network;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalMode;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.item.InterdimensionalRemoteItem;
import com.drarezo.wirelessredstoneplus.util.PasswordUtil;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record SetInterdimensionalItemPacket(InteractionHand hand, int mode, int frequency, String password)
{
    public static void encode(SetInterdimensionalItemPacket packet, FriendlyByteBuf buffer)
    {
        buffer.writeBoolean(packet.hand == InteractionHand.MAIN_HAND);
        buffer.m_130130_(packet.mode);
        buffer.m_130130_(packet.frequency);
        buffer.m_130072_(packet.password, 16);
    }

    public static SetInterdimensionalItemPacket decode(FriendlyByteBuf buffer)
    {
        return new SetInterdimensionalItemPacket(buffer.readBoolean() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, buffer.m_130242_(), buffer.m_130242_(), buffer.m_130136_(16));
    }

    public static void handle(SetInterdimensionalItemPacket packet, Supplier<NetworkEvent.Context> context)
    {
        NetworkEvent.Context networkContext = context.get();
        networkContext.enqueueWork(() -> {
            ServerPlayer player = networkContext.getSender();
            // No position check here, since the target is the sender's own held stack.
            if (player == null || !AddonConfig.INTERDIMENSIONAL_TRANSMISSION.get())
                return;
            // The stack is read from the requested hand when the queued work runs. If the player
            // has switched items since the screen opened, the item check below decides.
            ItemStack stack = player.m_21120_(packet.hand);
            if (!(stack.m_41720_() instanceof InterdimensionalRemoteItem))
                return;
            InterdimensionalMode mode = InterdimensionalMode.byOrdinal(packet.mode);
            // The password rule matches the block variant: PASSWORD mode needs the config flag,
            // and only a non-empty password has to pass isValid.
            if (mode == InterdimensionalMode.PASSWORD && (!AddonConfig.PASSWORD_CHANNELS.get() || (!packet.password.isEmpty() && !PasswordUtil.isValid(packet.password))))
                return;
            String hash = packet.password.isEmpty() ? "" : PasswordUtil.hash(packet.password);
            // An empty password reaches the stack as an empty hash string.
            InterdimensionalRemoteItem.configure(stack, mode, packet.frequency, hash);
            player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.configuration_updated"), true);
        });
        networkContext.setPacketHandled(true);
    }
}
