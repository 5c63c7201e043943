/*
 * Keeps track of which players are using a P2P remote on which receiver position, and turns that
 * into the receiver's powered block state. ACTIVE maps each GlobalPos to the UUIDs currently using
 * a remote on it. activate and deactivate edit the map and then call refresh, and tick runs
 * refresh again for every tracked target. refresh combines remote activity with the linked
 * transmitter's state and writes the result to the receiver, or hands off to an
 * InterdimensionalReceiverBlockEntity's refreshP2P.
 */
package com.drarezo.wirelessredstoneplus.item;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalReceiverBlockEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import rzk.wirelessredstone.block.entity.P2pRedstoneReceiverBlockEntity;
import rzk.wirelessredstone.registry.ModBlocks;

public final class P2PRemoteManager {
    /**
     * Static and kept only in memory; a target's entry is removed when its last UUID goes.
     */
    private static final Map<GlobalPos, Set<UUID>> ACTIVE = new HashMap<>();

    private P2PRemoteManager() {}

    public static void activate(MinecraftServer server, GlobalPos target, UUID playerId) {
        ACTIVE.computeIfAbsent(target, key -> new HashSet<>()).add(playerId);
        refresh(server, target);
    }

    public static void deactivate(MinecraftServer server, UUID playerId) {
        // Iterates a copy because entries are removed inside the loop. Only targets that held the
        // UUID are refreshed; a player on targets A and B refreshes both.
        for (Map.Entry<GlobalPos, Set<UUID>> entry : Set.copyOf(ACTIVE.entrySet())) {
            if (entry.getValue().remove(playerId)) {
                // The entry is removed before refresh, so isActive is false and the receiver can
                // turn off.
                if (entry.getValue().isEmpty()) ACTIVE.remove(entry.getKey());
                refresh(server, entry.getKey());
            }
        }
    }

    public static boolean isActive(GlobalPos target) {
        Set<UUID> players = ACTIVE.get(target);
        return players != null && !players.isEmpty();
    }

    public static void tick(MinecraftServer server) {
        // Runs each tracked target again, so changes in a linked transmitter reach receivers that
        // are still being held.
        for (GlobalPos target : Set.copyOf(ACTIVE.keySet())) refresh(server, target);
    }

    public static void refresh(MinecraftServer server, GlobalPos target) {
        ServerLevel level = server.m_129880_(target.m_122640_());
        // Without the level, or with the target not loaded, nothing changes.
        if (level == null || !level.m_46805_(target.m_122646_())) return;
        // Interdimensional receivers do their own P2P update and skip the state logic below.
        if (level.m_7702_(target.m_122646_()) instanceof InterdimensionalReceiverBlockEntity receiver) {
            receiver.refreshP2P();
            return;
        }
        if (!(level.m_7702_(target.m_122646_()) instanceof P2pRedstoneReceiverBlockEntity be)) return;

        // Starts from remote activity, then ORs in the transmitter.
        boolean powered = isActive(target);
        CompoundTag saved = be.m_187482_();
        // The receiver's saved data names its transmitter under "link"; with no link, only the
        // remote counts.
        if (saved.m_128441_("link")) {
            BlockPos transmitterPos = NbtUtils.m_129239_(saved.m_128469_("link"));
            // Once nobody holds the target, the receiver's state is the remote's, so the transmitter
            // is read even from an unloaded chunk.
            if (level.m_46805_(transmitterPos) || !powered) {
                BlockState transmitterState = level.m_8055_(transmitterPos);
                // Either source powers the receiver; if the block there is not a transmitter, it
                // adds nothing. For example, not held and transmitter unpowered gives false.
                if (transmitterState.m_60713_(ModBlocks.p2pRedstoneTransmitter)) powered |= transmitterState.m_61143_(BlockStateProperties.f_61448_);
            } else {
                // Transmitter chunk unloaded while held: keep the receiver's current powered state
                powered |= level.m_8055_(target.m_122646_()).m_61143_(BlockStateProperties.f_61448_);
            }
        }
        BlockState receiverState = level.m_8055_(target.m_122646_());
        // Writes only on change, so refreshing every tick does not cause a block update every
        // tick.
        if (receiverState.m_60713_(ModBlocks.p2pRedstoneReceiver) && receiverState.m_61143_(BlockStateProperties.f_61448_) != powered) {
            level.m_46597_(target.m_122646_(), receiverState.m_61124_(BlockStateProperties.f_61448_, powered));
        }
    }
}
