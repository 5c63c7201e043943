/*
 * Transmitter for password channels, listed in AddonEther under channelKey(passwordHash) while it
 * has a hash and its f_61448_ block-state property is true. onLoad registers a block loaded in
 * that state, and onPowerChanged adds or removes it as power flips. onPasswordChanged moves it
 * between keys, and onBlockRemoved removes it and clears the password and owner.
 */
package com.drarezo.wirelessredstoneplus.block.entity;

import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.ether.AddonEther;
import com.drarezo.wirelessredstoneplus.registry.AddonBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class SecureTransmitterBlockEntity extends SecureTransceiverBlockEntity {
    public SecureTransmitterBlockEntity(BlockPos pos, BlockState state) {
        super(AddonBlockEntities.SECURE_TRANSMITTER.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Needs a hash, the PASSWORD_CHANNELS config and f_61448_ true; onPowerChanged and
        // onPasswordChanged don't check the config.
        if (!this.f_58857_.f_46443_ && AddonConfig.PASSWORD_CHANNELS.get() && hasPassword()
                && m_58900_().m_61143_(BlockStateProperties.f_61448_))
            AddonEther.get(this.f_58857_.m_7654_()).addTransmitter(channelKey(this.passwordHash), globalPosition());
    }

    public void onPowerChanged(boolean powered) {
        // Without a hash there is no key, so power changes are ignored.
        if (this.f_58857_ == null || this.f_58857_.f_46443_ || !hasPassword()) return;
        AddonEther ether = AddonEther.get(this.f_58857_.m_7654_());
        if (powered)
            ether.addTransmitter(channelKey(this.passwordHash), globalPosition());
        else
            ether.removeTransmitter(channelKey(this.passwordHash), globalPosition());
    }

    public void onBlockRemoved() {
        // Removes under the current hash first, since the key can't be rebuilt once the hash is
        // cleared.
        if (this.f_58857_ == null || this.f_58857_.f_46443_ || !hasPassword()) return;
        AddonEther.get(this.f_58857_.m_7654_()).removeTransmitter(channelKey(this.passwordHash), globalPosition());
        this.passwordHash = "";
        this.owner = null;
        m_6596_();
    }

    @Override
    protected void onPasswordChanged(String oldPasswordHash, String newPasswordHash) {
        // An unpowered transmitter holds no entry, so there is nothing to move; onPowerChanged
        // registers under the new hash when power returns.
        if (this.f_58857_ == null || this.f_58857_.f_46443_ || !m_58900_().m_61143_(BlockStateProperties.f_61448_)) return;
        AddonEther ether = AddonEther.get(this.f_58857_.m_7654_());
        if (!oldPasswordHash.isEmpty())
            ether.removeTransmitter(channelKey(oldPasswordHash), globalPosition());
        if (!newPasswordHash.isEmpty())
            ether.addTransmitter(channelKey(newPasswordHash), globalPosition());
    }
}
