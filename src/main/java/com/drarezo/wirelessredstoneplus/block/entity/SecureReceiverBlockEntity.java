/*
 * Receiver for password channels, registered in AddonEther under channelKey(passwordHash) while it
 * has a hash. isChannelActive asks AddonEther whether that key is active. Registration is added in
 * onLoad, moved by onPasswordChanged, and removed in m_7651_ and onBlockRemoved.
 */
package com.drarezo.wirelessredstoneplus.block.entity;

import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.ether.AddonEther;
import com.drarezo.wirelessredstoneplus.registry.AddonBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public final class SecureReceiverBlockEntity extends SecureTransceiverBlockEntity {
    public SecureReceiverBlockEntity(BlockPos pos, BlockState state) {
        super(AddonBlockEntities.SECURE_RECEIVER.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Unlike onPasswordChanged, registration on load requires the PASSWORD_CHANNELS config.
        if (!this.f_58857_.f_46443_ && AddonConfig.PASSWORD_CHANNELS.get() && hasPassword())
            AddonEther.get(this.f_58857_.m_7654_()).addReceiver(channelKey(this.passwordHash), globalPosition());
    }

    @Override
    public void m_7651_() {
        // Needs the hash still set, since the key can't be rebuilt without it.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_ && hasPassword())
            AddonEther.get(this.f_58857_.m_7654_()).removeReceiver(channelKey(this.passwordHash), globalPosition());
        super.m_7651_();
    }

    public boolean isChannelActive() {
        return AddonConfig.PASSWORD_CHANNELS.get() && hasPassword()
                && this.f_58857_ instanceof ServerLevel serverLevel
                && AddonEther.get(serverLevel.m_7654_()).isActive(channelKey(this.passwordHash));
    }

    /**
     * Unregisters under the current hash before clearing it, since the key can't be rebuilt once
     * the hash is empty.
     */
    public void onBlockRemoved() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;
        if (hasPassword())
            AddonEther.get(this.f_58857_.m_7654_()).removeReceiver(channelKey(this.passwordHash), globalPosition());
        this.passwordHash = "";
        this.owner = null;
        m_6596_();
    }

    /**
     * Moves the entry from the old key to the new one. An empty hash on either side means there is
     * nothing to remove or add, so setting a first password only adds and clearing one only
     * removes.
     */
    @Override
    protected void onPasswordChanged(String oldPasswordHash, String newPasswordHash) {
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;
        AddonEther ether = AddonEther.get(this.f_58857_.m_7654_());
        if (!oldPasswordHash.isEmpty())
            ether.removeReceiver(channelKey(oldPasswordHash), globalPosition());
        if (!newPasswordHash.isEmpty())
            ether.addReceiver(channelKey(newPasswordHash), globalPosition());
    }
}
