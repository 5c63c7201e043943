/*
 * Carries a player's chosen mode, frequency and password for a transceiver block to the server.
 * The handler then checks the request and applies it. Every failed check returns silently, with no
 * reply to the client.
 */
package com.drarezo.wirelessredstoneplus.network;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalMode;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalTransceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.util.PasswordUtil;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SetInterdimensionalBlockPacket(BlockPos pos, int mode, int frequency, String password)
{
    public static void encode(SetInterdimensionalBlockPacket packet, FriendlyByteBuf buffer)
    {
        buffer.m_130064_(packet.pos);
        buffer.m_130130_(packet.mode);
        buffer.m_130130_(packet.frequency);
        buffer.m_130072_(packet.password, 16);
    }

    public static SetInterdimensionalBlockPacket decode(FriendlyByteBuf buffer)
    {
        return new SetInterdimensionalBlockPacket(buffer.m_130135_(), buffer.m_130242_(), buffer.m_130242_(), buffer.m_130136_(16));
    }

    public static void handle(SetInterdimensionalBlockPacket packet, Supplier<NetworkEvent.Context> context)
    {
        NetworkEvent.Context networkContext = context.get();
        // The work runs on the main thread because it reads the world and changes a block entity.
        networkContext.enqueueWork(() -> {
            ServerPlayer player = networkContext.getSender();
            // Rejected if there is no sender, if interdimensional transmission is off in the
            // config, or if m_20275_ to the block's centre (each coordinate + 0.5) is above 64.0.
            if (player == null || !AddonConfig.INTERDIMENSIONAL_TRANSMISSION.get() || player.m_20275_(packet.pos.m_123341_() + 0.5, packet.pos.m_123342_() + 0.5, packet.pos.m_123343_() + 0.5) > 64.0)
                return;
            // The target must be an InterdimensionalTransceiverBlockEntity, and this player must
            // pass its canManage check.
            if (!(player.m_9236_().m_7702_(packet.pos) instanceof InterdimensionalTransceiverBlockEntity be) || !be.canManage(player))
                return;
            InterdimensionalMode mode = InterdimensionalMode.byOrdinal(packet.mode);
            // PASSWORD mode needs password channels enabled. An empty password skips the isValid
            // check, while a non-empty one must pass it.
            if (mode == InterdimensionalMode.PASSWORD && (!AddonConfig.PASSWORD_CHANNELS.get() || (!packet.password.isEmpty() && !PasswordUtil.isValid(packet.password))))
                return;
            // An empty password is stored as an empty string rather than hashed. Any non-empty
            // password is hashed whatever the mode.
            String hash = packet.password.isEmpty() ? "" : PasswordUtil.hash(packet.password);
            // The frequency is clamped to 0..99999: for example, -5 becomes 0 and 120000 becomes
            // 99999.
            be.configure(mode, Math.max(0, Math.min(99_999, packet.frequency)), hash);
            player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.configuration_updated"), true);
        });
        networkContext.setPacketHandled(true);
    }
}
