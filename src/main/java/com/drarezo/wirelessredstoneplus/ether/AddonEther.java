/*
 * Tracks, per string channel key, which transmitter positions, receiver positions and
 * remote-holding players belong to a channel, and treats a channel as on while it has any
 * transmitter or remote. Keys come from the static builders, which keep password,
 * interdimensional-frequency and interdimensional-password channels in separate namespaces, with
 * plain password channels also split by dimension. Each add or remove compares the on state before
 * and after and, only when it flips, schedules a tick at every registered receiver so the block
 * can re-read isActive. A channel is deleted once all three of its sets are empty.
 */
package com.drarezo.wirelessredstoneplus.ether;

import com.drarezo.wirelessredstoneplus.util.GlobalPosUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/** Boolean-only channel membership; transmitters are persisted, receivers and remotes are not. */
public final class AddonEther extends SavedData {
    private static final String DATA_NAME = "wireless_redstone_plus_ether";
    private static final String CHANNELS = "channels";
    private static final String KEY = "key";
    private static final String TRANSMITTERS = "transmitters";

    /**
     * A channel stays in this map while any of its three sets is non-empty.
     */
    private final Map<String, Channel> channels = new HashMap<>();
    /**
     * Null until get assigns it; refreshReceiver returns early while it is null.
     */
    private MinecraftServer server;

    public AddonEther() {}

    /**
     * Rebuilds each channel from its saved key and transmitter positions; receiver and remote sets
     * start empty after a load.
     */
    public AddonEther(CompoundTag tag) {
        ListTag channelTags = tag.m_128437_(CHANNELS, 10);
        for (Tag rawChannel : channelTags) {
            CompoundTag channelTag = (CompoundTag) rawChannel;
            Channel channel = new Channel();
            ListTag transmitterTags = channelTag.m_128437_(TRANSMITTERS, 10);
            for (Tag rawTransmitter : transmitterTags) {
                channel.transmitters.add(GlobalPosUtil.read((CompoundTag) rawTransmitter));
            }
            channels.put(channelTag.m_128461_(KEY), channel);
        }
    }

    /**
     * One constructor reference reads a saved tag and the other creates an empty instance; the
     * server reference is refreshed on every call so receiver refreshes can reach levels.
     */
    public static AddonEther get(MinecraftServer server) {
        AddonEther ether = server.m_129783_().m_8895_().m_164861_(
                AddonEther::new, AddonEther::new, DATA_NAME);
        ether.server = server;
        return ether;
    }

    /**
     * Includes the level's dimension location, so the same hash in two dimensions gives two
     * separate channels; the interdimensional builders below leave the dimension out.
     */
    public static String passwordKey(ServerLevel level, String passwordHash) {
        return "password|" + level.m_46472_().m_135782_() + "|" + passwordHash;
    }

    /**
     * Frequency 42 gives "interdimensional_frequency|42" with no level in the key, so every
     * dimension shares that channel.
     */
    public static String interdimensionalFrequencyKey(int frequency) {
        return "interdimensional_frequency|" + frequency;
    }

    public static String interdimensionalPasswordKey(String passwordHash) {
        return "interdimensional_password|" + passwordHash;
    }

    public boolean isActive(String key) {
        Channel channel = channels.get(key);
        return channel != null && channel.isActive();
    }

    /**
     * Records the on state first so only an off-to-on change ticks receivers; adding a position
     * already present changes nothing and leaves the data unmarked.
     */
    public void addTransmitter(String key, GlobalPos transmitter) {
        Channel channel = channels.computeIfAbsent(key, ignored -> new Channel());
        boolean wasActive = channel.isActive();
        if (channel.transmitters.add(transmitter)) m_77762_();
        if (!wasActive && channel.isActive()) refreshReceivers(channel);
    }

    public void removeTransmitter(String key, GlobalPos transmitter) {
        Channel channel = channels.get(key);
        if (channel == null) return;
        boolean wasActive = channel.isActive();
        if (channel.transmitters.remove(transmitter)) m_77762_();
        if (wasActive && !channel.isActive()) refreshReceivers(channel);
        removeIfEmpty(key, channel);
    }

    /**
     * Ticks just this receiver right away so it can read the channel's current state without
     * waiting for the state to flip.
     */
    public void addReceiver(String key, GlobalPos receiver) {
        Channel channel = channels.computeIfAbsent(key, ignored -> new Channel());
        channel.receivers.add(receiver);
        refreshReceiver(receiver);
    }

    /**
     * Schedules no ticks, since removing a receiver never changes isActive.
     */
    public void removeReceiver(String key, GlobalPos receiver) {
        Channel channel = channels.get(key);
        if (channel == null) return;
        channel.receivers.remove(receiver);
        removeIfEmpty(key, channel);
    }

    /**
     * Remotes are held by player UUID, so one player counts once per channel however often they
     * register.
     */
    public void addRemote(String key, UUID playerId) {
        Channel channel = channels.computeIfAbsent(key, ignored -> new Channel());
        boolean wasActive = channel.isActive();
        channel.remotes.add(playerId);
        if (!wasActive && channel.isActive()) refreshReceivers(channel);
    }

    public void removeRemote(String key, UUID playerId) {
        Channel channel = channels.get(key);
        if (channel == null) return;
        boolean wasActive = channel.isActive();
        channel.remotes.remove(playerId);
        if (wasActive && !channel.isActive()) refreshReceivers(channel);
        removeIfEmpty(key, channel);
    }

    /**
     * Iterates a copy of the entries because removeIfEmpty deletes from channels inside the loop,
     * which would break iteration over the live map.
     */
    public void removeRemoteFromAll(UUID playerId) {
        for (Map.Entry<String, Channel> entry : Set.copyOf(channels.entrySet())) {
            Channel channel = entry.getValue();
            boolean wasActive = channel.isActive();
            channel.remotes.remove(playerId);
            if (wasActive && !channel.isActive()) refreshReceivers(channel);
            removeIfEmpty(entry.getKey(), channel);
        }
    }

    /**
     * Marks the data only when a channel is actually deleted.
     */
    private void removeIfEmpty(String key, Channel channel) {
        if (channel.isEmpty()) {
            channels.remove(key);
            m_77762_();
        }
    }

    private void refreshReceivers(Channel channel) {
        // Schedules ticks from a snapshot of the receiver set rather than the live set.
        for (GlobalPos receiver : Set.copyOf(channel.receivers)) refreshReceiver(receiver);
    }

    /**
     * Skips the receiver when no server is set, its dimension lookup returns null, or the position
     * check fails; otherwise it schedules a tick, two ticks out, for whatever block now stands
     * there.
     */
    private void refreshReceiver(GlobalPos position) {
        if (server == null) return;
        ServerLevel level = server.m_129880_(position.m_122640_());
        if (level == null || !level.m_46805_(position.m_122646_())) return;

        BlockState state = level.m_8055_(position.m_122646_());
        level.m_186460_(position.m_122646_(), state.m_60734_(), 2);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag channelTags = new ListTag();
        for (Map.Entry<String, Channel> entry : channels.entrySet()) {
            // Channels without transmitters are skipped, so a channel kept alive only by remotes
            // or receivers is not restored after a reload.
            if (entry.getValue().transmitters.isEmpty()) continue;
            CompoundTag channelTag = new CompoundTag();
            channelTag.m_128359_(KEY, entry.getKey());
            ListTag transmitterTags = new ListTag();
            for (GlobalPos transmitter : entry.getValue().transmitters) {
                transmitterTags.add(GlobalPosUtil.write(transmitter));
            }
            channelTag.m_128365_(TRANSMITTERS, transmitterTags);
            channelTags.add(channelTag);
        }
        tag.m_128365_(CHANNELS, channelTags);
        return tag;
    }

    private static final class Channel {
        private final Set<GlobalPos> transmitters = new HashSet<>();
        private final Set<GlobalPos> receivers = new HashSet<>();
        private final Set<UUID> remotes = new HashSet<>();

        /**
         * A held remote alone keeps the channel on, just like a transmitter.
         */
        private boolean isActive() {
            return !transmitters.isEmpty() || !remotes.isEmpty();
        }

        /**
         * Receivers count here, so a channel with only listeners is kept and still gets refreshed
         * when a transmitter arrives.
         */
        private boolean isEmpty() {
            return transmitters.isEmpty() && receivers.isEmpty() && remotes.isEmpty();
        }
    }
}
