/*
 * Transmitter side of the interdimensional pair, registered in AddonEther under its channel key
 * only while its f_61448_ block-state property is true. onPowerChanged adds or removes the entry
 * as that property flips. In P2P mode refreshP2P forwards to the linked receiver, which reads this
 * block's property itself.
 */
package com.drarezo.wirelessredstoneplus.block.entity;

import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.ether.AddonEther;
import com.drarezo.wirelessredstoneplus.registry.AddonBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class InterdimensionalTransmitterBlockEntity extends InterdimensionalTransceiverBlockEntity {
    public InterdimensionalTransmitterBlockEntity(BlockPos pos, BlockState state) {
        super(AddonBlockEntities.INTERDIMENSIONAL_TRANSMITTER.get(), pos, state);
    }

    @Override
    protected void unregisterCurrent() {
        // Nothing to remove while f_61448_ is false, since registerCurrent only adds while it is
        // true.
        if (this.f_58857_ == null || this.f_58857_.f_46443_
                || !m_58900_().m_61143_(BlockStateProperties.f_61448_)) return;
        String key = channelKey();
        if (!key.isEmpty())
            AddonEther.get(this.f_58857_.m_7654_()).removeTransmitter(key, globalPosition());
    }

    @Override
    protected void registerCurrent() {
        if (this.f_58857_ == null || this.f_58857_.f_46443_ || !AddonConfig.INTERDIMENSIONAL_TRANSMISSION.get()
                || !m_58900_().m_61143_(BlockStateProperties.f_61448_)) return;
        String key = channelKey();
        if (!key.isEmpty())
            AddonEther.get(this.f_58857_.m_7654_()).addTransmitter(key, globalPosition());
        // Lets the linked receiver pick up this transmitter's power.
        if (this.mode == InterdimensionalMode.P2P)
            refreshP2P();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        registerCurrent();
    }

    public void onPowerChanged(boolean powered) {
        if (powered)
            registerCurrent();
        else {
            // Removes directly rather than through unregisterCurrent, which returns early while
            // f_61448_ is false.
            String key = channelKey();
            if (!key.isEmpty())
                AddonEther.get(this.f_58857_.m_7654_()).removeTransmitter(key, globalPosition());
        }
        // Runs on both edges so a P2P receiver turns on or off with this block.
        refreshP2P();
    }

    @Override
    public void refreshP2P() {
        if (!(this.f_58857_ instanceof ServerLevel source)) return;
        // Holds no P2P power state of its own; it only asks the linked receiver to recompute, and
        // only if that position holds a receiver with m_46805_ true.
        if (this.mode != InterdimensionalMode.P2P || this.link == null) return;
        ServerLevel target = source.m_7654_().m_129880_(this.link.m_122640_());
        if (target != null && target.m_46805_(this.link.m_122646_())
                && target.m_7702_(this.link.m_122646_()) instanceof InterdimensionalReceiverBlockEntity receiver)
            receiver.refreshP2P();
    }

    public void onBlockRemoved() {
        clearPrivateData();
    }
}
