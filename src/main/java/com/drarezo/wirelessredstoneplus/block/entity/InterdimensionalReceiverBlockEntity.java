/*
 * Receiver side of an interdimensional transceiver, which registers its position under a channel
 * key in the server-wide AddonEther store. It registers on load and on reconfiguration, and
 * removes itself in m_7651_ or on removal. In FREQUENCY and PASSWORD modes its state is read
 * through isChannelActive, which asks AddonEther whether the key is active. In P2P mode channelKey
 * is empty, so nothing is registered; refreshP2P instead sets the f_61448_ block-state property
 * from the P2P remote or the linked transmitter. The base class calls unregisterCurrent and
 * registerCurrent around every configuration change.
 */
package com.drarezo.wirelessredstoneplus.block.entity;

import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.ether.AddonEther;
import com.drarezo.wirelessredstoneplus.item.P2PRemoteManager;
import com.drarezo.wirelessredstoneplus.registry.AddonBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class InterdimensionalReceiverBlockEntity extends InterdimensionalTransceiverBlockEntity {
    public InterdimensionalReceiverBlockEntity(BlockPos pos, BlockState state) {
        super(AddonBlockEntities.INTERDIMENSIONAL_RECEIVER.get(), pos, state);
    }

    @Override
    protected void unregisterCurrent() {
        // Runs only server-side with a non-null f_58857_. An empty key means nothing was
        // registered: P2P mode, an invalid frequency, or PASSWORD mode without a hash or with
        // PASSWORD_CHANNELS off.
        if (this.f_58857_ == null || this.f_58857_.f_46443_) return;
        String key = channelKey();
        if (!key.isEmpty())
            AddonEther.get(this.f_58857_.m_7654_()).removeReceiver(key, globalPosition());
    }

    @Override
    protected void registerCurrent() {
        // Skips registration when the INTERDIMENSIONAL_TRANSMISSION config is off, so a receiver
        // loaded while it is disabled stays absent from AddonEther.
        if (this.f_58857_ == null || this.f_58857_.f_46443_ || !AddonConfig.INTERDIMENSIONAL_TRANSMISSION.get()) return;
        String key = channelKey();
        if (!key.isEmpty())
            AddonEther.get(this.f_58857_.m_7654_()).addReceiver(key, globalPosition());
        // Called even when the key is empty, so a receiver switched to P2P picks up its power at
        // once; refreshP2P returns early in other modes.
        refreshP2P();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        registerCurrent();
    }

    @Override
    public void m_7651_() {
        // Unregisters first so AddonEther no longer lists this position once the entity goes.
        unregisterCurrent();
        super.m_7651_();
    }

    public boolean isChannelActive() {
        String key = channelKey();
        // Dereferences f_58857_ without a null check, so it needs a placed entity.
        return AddonConfig.INTERDIMENSIONAL_TRANSMISSION.get() && !key.isEmpty()
                && AddonEther.get(this.f_58857_.m_7654_()).isActive(key);
    }

    @Override
    public void refreshP2P() {
        // Only server-side and only in P2P mode; other modes leave the block state as it is.
        if (!(this.f_58857_ instanceof ServerLevel here) || this.mode != InterdimensionalMode.P2P) return;

        // Powered by an active remote or by the linked transmitter's power state
        boolean powered = P2PRemoteManager.isActive(globalPosition());
        // The result is ORed, so an active remote keeps the receiver on even when the linked
        // transmitter is off. The transmitter counts only if m_46805_ holds for its position and
        // it is still in P2P mode.
        if (this.link != null) {
            ServerLevel source = here.m_7654_().m_129880_(this.link.m_122640_());
            if (source != null && source.m_46805_(this.link.m_122646_())
                    && source.m_7702_(this.link.m_122646_()) instanceof InterdimensionalTransmitterBlockEntity tx
                    && tx.mode() == InterdimensionalMode.P2P) powered |= source.m_8055_(this.link.m_122646_()).m_61143_(BlockStateProperties.f_61448_);
        }

        BlockState state = m_58900_();
        // Writes the block state only on change, to avoid needless block updates, and never over a
        // receiver that is being broken, which would put it back.
        if (state.m_61143_(BlockStateProperties.f_61448_) != powered && this.f_58857_.m_8055_(this.f_58858_).m_60713_(state.m_60734_()))
            this.f_58857_.m_46597_(this.f_58858_, state.m_61124_(BlockStateProperties.f_61448_, powered));
    }

    /**
     * Wipes password, owner and link through the base class, which also unregisters and clears the
     * partner's back-link.
     */
    public void onBlockRemoved() {
        clearPrivateData();
    }
}
