/*
 * Password-channel receiver. On each scheduled tick it sets the powered flag from
 * SecureReceiverBlockEntity.isChannelActive, gated by PASSWORD_CHANNELS, and that flag alone
 * drives its redstone output. Output strength, optional strong power and the neighbour updates on
 * removal all use the base mod's receiver settings, as in the interdimensional receiver.
 */
package com.drarezo.wirelessredstoneplus.block;

import com.drarezo.wirelessredstoneplus.block.entity.SecureReceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SignalGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

import rzk.wirelessredstone.misc.WRConfig;

public final class SecureReceiverBlock extends AbstractSecureTransceiverBlock {
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!(level.m_7702_(pos) instanceof SecureReceiverBlockEntity blockEntity)) return;
        // With the feature off, the receiver is forced unpowered; for example, config false with
        // an active channel still gives false.
        boolean powered = AddonConfig.PASSWORD_CHANNELS.get() && blockEntity.isChannelActive();
        // Writes only on change, with flag 3, so neighbouring redstone reacts to the new output.
        if (state.m_61143_(BlockStateProperties.f_61448_) != powered) level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61448_, powered), 3);
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Configured strength on connectable sides while powered, otherwise 0.
        return state.m_61143_(BlockStateProperties.f_61448_) && this.canConnectRedstone(state, level, pos, direction) ? WRConfig.redstoneReceiverSignalStrength : 0;
    }

    @Override
    public int m_6376_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Strong output exists only when the base mod enables strong receiver power.
        return WRConfig.redstoneReceiverStrongPower ? this.m_6378_(state, level, pos, direction) : 0;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The entity is notified only when the block is replaced by a different one, not when only
        // the powered flag changes.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof SecureReceiverBlockEntity blockEntity) blockEntity.onBlockRemoved();
        // Neighbour updates at each adjacent position let strongly powered blocks drop the signal
        // after removal.
        if (!level.f_46443_ && WRConfig.redstoneReceiverStrongPower) {
            for (Direction direction : SignalGetter.f_276432_) {
                level.m_46590_(pos.m_121945_(direction), this, direction.m_122424_());
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SecureReceiverBlockEntity(pos, state);
    }
}
