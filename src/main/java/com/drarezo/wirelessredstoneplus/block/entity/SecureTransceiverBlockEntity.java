/*
 * Base for password-secured transmitters and receivers, holding an owner UUID and a password hash,
 * saving both to NBT and building AddonEther keys from the hash. setPasswordHash passes old and
 * new values to the subclass's onPasswordChanged, so the subclass can move its AddonEther entry
 * before the entity is marked dirty.
 */
package com.drarezo.wirelessredstoneplus.block.entity;

import com.drarezo.wirelessredstoneplus.ether.AddonEther;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SecureTransceiverBlockEntity extends BlockEntity {
    private static final String OWNER = "owner";
    private static final String PASSWORD_HASH = "password_hash";

    protected UUID owner;
    protected String passwordHash = "";

    protected SecureTransceiverBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /**
     * Reads f_58857_ without a null check, so it needs a placed entity. The first server-side
     * caller claims an unowned block.
     */
    public boolean canManage(Player player) {
        if (this.owner == null && !this.f_58857_.f_46443_) {
            this.owner = player.m_20148_();
            m_6596_();
        }
        return this.owner == null || this.owner.equals(player.m_20148_());
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        m_6596_();
    }

    public boolean hasPassword() {
        return !this.passwordHash.isEmpty();
    }

    public void setPasswordHash(String newPasswordHash) {
        // Setting the same hash is a no-op, so no entry is removed and re-added.
        if (newPasswordHash.equals(this.passwordHash)) return;
        String oldPasswordHash = this.passwordHash;
        this.passwordHash = newPasswordHash;
        onPasswordChanged(oldPasswordHash, newPasswordHash);
        m_6596_();
    }

    protected abstract void onPasswordChanged(String oldPasswordHash, String newPasswordHash);

    /**
     * The cast to ServerLevel means this must only be called server-side.
     */
    protected String channelKey(String hash) {
        return AddonEther.passwordKey((ServerLevel) this.f_58857_, hash);
    }

    protected GlobalPos globalPosition() {
        return GlobalPos.m_122643_(this.f_58857_.m_46472_(), this.f_58858_);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // A missing owner tag leaves the block unowned, so the next server-side canManage call
        // claims it.
        this.owner = tag.m_128403_(OWNER) ? tag.m_128342_(OWNER) : null;
        this.passwordHash = tag.m_128461_(PASSWORD_HASH);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (this.owner != null) tag.m_128362_(OWNER, this.owner);
        if (!this.passwordHash.isEmpty()) tag.m_128359_(PASSWORD_HASH, this.passwordHash);
    }
}
