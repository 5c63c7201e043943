/*
 * Transmitter counterpart for cross-dimension signals. Its powered flag follows the block's own
 * redstone input, and each real change goes to
 * InterdimensionalTransmitterBlockEntity.onPowerChanged. Use, linking and ownership follow the
 * same rules as the interdimensional receiver, including the linker's recorded dimension.
 * Placement samples the input at once, and removal notifies the entity only when the block is
 * replaced by a different one.
 */
package com.drarezo.wirelessredstoneplus.block;

import com.drarezo.wirelessredstoneplus.AddonEvents;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalMode;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalTransmitterBlockEntity;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.item.InterdimensionalRemoteItem;
import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.util.GlobalPosUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

import rzk.wirelessredstone.block.RedstoneTransceiverBlock;
import rzk.wirelessredstone.item.FrequencyItem;
import rzk.wirelessredstone.item.LinkerItem;
import rzk.wirelessredstone.registry.ModItems;

public final class InterdimensionalTransmitterBlock extends RedstoneTransceiverBlock {
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof InterdimensionalTransmitterBlockEntity blockEntity)) return InteractionResult.PASS;
        ItemStack stack = player.m_21120_(hand);
        // These cases return PASS so the held item's own use applies.
        if (player.m_6144_()
                || stack.m_41720_() instanceof FrequencyItem
                || stack.m_41720_() instanceof InterdimensionalRemoteItem) return InteractionResult.PASS;
        if (!blockEntity.canManage(player)) return InteractionResult.FAIL;

        // P2P linking uses the same dimension fallback as the receiver: an empty stamp means this
        // level.
        if (blockEntity.mode() == InterdimensionalMode.P2P && stack.m_150930_(ModItems.linker) && LinkerItem.getTarget(stack) != null){
            String dimension = stack.m_41784_().m_128461_(AddonEvents.LINKER_DIMENSION);
            GlobalPos target = GlobalPos.m_122643_(dimension.isEmpty() ? level.m_46472_() : GlobalPosUtil.readDimension(dimension), LinkerItem.getTarget(stack));
            // linkTo runs only server-side; a false result gives FAIL.
            return !level.f_46443_ && !blockEntity.linkTo(target, player) ? InteractionResult.FAIL : InteractionResult.m_19078_(level.f_46443_);
        }

        if (!level.f_46443_) AddonNetwork.openInterdimensionalBlock((ServerPlayer) player, blockEntity);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // The owner is recorded only server-side and only when a player placed the block.
        if (!level.f_46443_ && placer instanceof Player player && level.m_7702_(pos) instanceof InterdimensionalTransmitterBlockEntity blockEntity) blockEntity.setOwner(player.m_20148_());
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state = this.m_49966_();
        // Samples the input at placement; for example, a block placed beside a lit lever starts
        // with the flag true.
        return state.m_61124_(BlockStateProperties.f_61448_, this.isReceivingRedstonePower(state, context.m_43725_(), context.m_8083_()));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighbor, BlockPos neighborPos, boolean movedByPiston) {
        // The client side and disabled transmission both ignore input changes, so while disabled
        // the flag keeps its last value.
        if (level.f_46443_ || !AddonConfig.INTERDIMENSIONAL_TRANSMISSION.get()) return;
        boolean powered = this.isReceivingRedstonePower(state, level, pos);
        // Unchanged power returns early, which filters out the neighbour updates that don't change
        // the input.
        if (state.m_61143_(BlockStateProperties.f_61448_) == powered) return;
        // Flag 2 updates clients without a neighbour update; the state is written before
        // onPowerChanged runs, so the entity sees the new flag already in place.
        level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61448_, powered), 2);
        if (level.m_7702_(pos) instanceof InterdimensionalTransmitterBlockEntity transmitter) transmitter.onPowerChanged(powered);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a replacement by a different block notifies the entity.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof InterdimensionalTransmitterBlockEntity transmitter) transmitter.onBlockRemoved();
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new InterdimensionalTransmitterBlockEntity(pos, state);
    }
}
