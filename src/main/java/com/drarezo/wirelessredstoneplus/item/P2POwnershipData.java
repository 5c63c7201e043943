/*
 * Persists a map from P2P target positions to owner UUIDs as server saved data, so ownership can
 * be checked without the target's block entity. Callers set an owner, query it with isOwner and
 * remove entries, and each change marks the data.
 */
package com.drarezo.wirelessredstoneplus.item;

import com.drarezo.wirelessredstoneplus.util.GlobalPosUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Persistent world-scoped ownership for P2P targets, independent of target chunk loading. */
public final class P2POwnershipData extends SavedData {
    private static final String DATA_NAME = "wireless_redstone_plus_p2p_owners";
    private final Map<GlobalPos, UUID> owners = new HashMap<>();

    public P2POwnershipData() {}

    public P2POwnershipData(CompoundTag tag) {
        // Entries without an owner UUID are skipped on load rather than stored.
        for (Tag raw : tag.m_128437_("entries", 10)) {
            CompoundTag entry = (CompoundTag) raw;
            if (entry.m_128403_("owner")) {
                owners.put(GlobalPosUtil.read(entry.m_128469_("position")), entry.m_128342_("owner"));
            }
        }
    }

    /**
     * One constructor reference loads from a saved tag and the other starts with an empty map.
     */
    public static P2POwnershipData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                P2POwnershipData::new, P2POwnershipData::new, DATA_NAME);
    }

    /**
     * Overwrites any earlier owner of the position.
     */
    public void setOwner(GlobalPos position, UUID owner) {
        owners.put(position, owner);
        m_77762_();
    }

    public boolean isOwner(GlobalPos position, UUID player) {
        // Comparing from the player's side makes an unknown position, whose lookup is null, come
        // out false; the player argument itself must be non-null.
        return player.equals(owners.get(position));
    }

    public void remove(GlobalPos position) {
        // Marks the data only when an entry was actually present.
        if (owners.remove(position) != null) m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag entries = new ListTag();
        owners.forEach((position, owner) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128365_("position", GlobalPosUtil.write(position));
            entry.m_128362_("owner", owner);
            entries.add(entry);
        });
        tag.m_128365_("entries", entries);
        return tag;
    }
}
