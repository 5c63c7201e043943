/*
 * Password-channel transmitter. Its powered flag follows the block's own redstone input, sampled
 * at placement and re-checked on neighbour changes, and each real change is forwarded to
 * SecureTransmitterBlockEntity.onPowerChanged.
 */
package com.drarezo.wirelessredstoneplus.block;

import com.drarezo.wirelessredstoneplus.block.entity.SecureTransmitterBlockEntity;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

public final class SecureTransmitterBlock extends AbstractSecureTransceiverBlock {
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state = this.m_49966_();
        // The initial flag reflects whatever input exists at the placement position.
        return state.m_61124_(BlockStateProperties.f_61448_, this.isReceivingRedstonePower(state, context.m_43725_(), context.m_8083_()));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean movedByPiston) {
        // The client side and a disabled PASSWORD_CHANNELS both ignore input changes, leaving the
        // flag at its last value.
        if (level.f_46443_ || !AddonConfig.PASSWORD_CHANNELS.get()) return;
        boolean powered = this.isReceivingRedstonePower(state, level, pos);
        if (state.m_61143_(BlockStateProperties.f_61448_) == powered) return;
        // Here the entity is told before the state is written, so during onPowerChanged the block
        // still carries the old flag; the interdimensional transmitter uses the opposite order.
        if (level.m_7702_(pos) instanceof SecureTransmitterBlockEntity blockEntity) blockEntity.onPowerChanged(powered);
        // Flag 2 updates clients without triggering neighbour updates.
        level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61448_, powered), 2);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a replacement by a different block notifies the entity.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof SecureTransmitterBlockEntity blockEntity) blockEntity.onBlockRemoved();
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SecureTransmitterBlockEntity(pos, state);
    }
}
