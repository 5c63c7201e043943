/*
 * Receiver block for cross-dimension signals, built on the base mod's transceiver block. Its
 * InterdimensionalReceiverBlockEntity tracks the owner, the mode and the link. Use either links
 * the entity to a linker's stored target in P2P mode or opens its screen. Scheduled ticks then
 * recompute the powered flag from the entity's channel state, or hand off to refreshP2P in P2P
 * mode. The powered flag alone drives the weak and optional strong output, so every change in
 * output must go through a state update.
 */
package com.drarezo.wirelessredstoneplus.block;

import com.drarezo.wirelessredstoneplus.AddonEvents;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalMode;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalReceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.item.InterdimensionalRemoteItem;
import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.util.GlobalPosUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.SignalGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

import rzk.wirelessredstone.block.RedstoneTransceiverBlock;
import rzk.wirelessredstone.item.FrequencyItem;
import rzk.wirelessredstone.item.LinkerItem;
import rzk.wirelessredstone.misc.WRConfig;
import rzk.wirelessredstone.registry.ModItems;

public final class InterdimensionalReceiverBlock extends RedstoneTransceiverBlock {
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof InterdimensionalReceiverBlockEntity blockEntity)) return InteractionResult.PASS;
        ItemStack stack = player.m_21120_(hand);
        // The player-state check, a frequency item or an interdimensional remote in hand each
        // return PASS, which leaves those clicks to the item's own handling.
        if (player.m_6144_()
                || stack.m_41720_() instanceof FrequencyItem
                || stack.m_41720_() instanceof InterdimensionalRemoteItem) return InteractionResult.PASS;
        // The ownership gate runs before any linking or screen.
        if (!blockEntity.canManage(player)) return InteractionResult.FAIL;

        // Linking applies only in P2P mode with a linker that already holds a target; every other
        // case falls through to the screen.
        if (blockEntity.mode() == InterdimensionalMode.P2P && stack.m_150930_(ModItems.linker) && LinkerItem.getTarget(stack) != null){
            String dimension = stack.m_41784_().m_128461_(AddonEvents.LINKER_DIMENSION);
            // An empty recorded dimension falls back to this block's own level; for example, a
            // linker with no dimension stamp yields a target in the receiver's dimension.
            GlobalPos target = GlobalPos.m_122643_(dimension.isEmpty() ? level.m_46472_() : GlobalPosUtil.readDimension(dimension), LinkerItem.getTarget(stack));
            // Short-circuiting means linkTo runs only server-side; a false result becomes FAIL,
            // and everything else, including every client call, is a sided success.
            return !level.f_46443_ && !blockEntity.linkTo(target, player) ? InteractionResult.FAIL : InteractionResult.m_19078_(level.f_46443_);
        }

        if (!level.f_46443_) AddonNetwork.openInterdimensionalBlock((ServerPlayer) player, blockEntity);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // The owner is recorded only server-side and only when a player placed the block.
        if (!level.f_46443_ && placer instanceof Player player && level.m_7702_(pos) instanceof InterdimensionalReceiverBlockEntity blockEntity) blockEntity.setOwner(player.m_20148_());
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!(level.m_7702_(pos) instanceof InterdimensionalReceiverBlockEntity receiver)) return;
        // P2P mode skips the channel check entirely and leaves the output to refreshP2P.
        if (receiver.mode() == InterdimensionalMode.P2P){
            receiver.refreshP2P();
            return;
        }

        // Disabling INTERDIMENSIONAL_TRANSMISSION forces the flag off even while the channel is
        // active.
        boolean powered = AddonConfig.INTERDIMENSIONAL_TRANSMISSION.get() && receiver.isChannelActive();
        // The state is written only when it changes, with flag 3, so neighbours are notified and
        // the new output reaches adjacent redstone.
        if (state.m_61143_(BlockStateProperties.f_61448_) != powered) level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61448_, powered), 3);
    }

    @Override
    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Outputs the base mod's configured receiver strength when the block is powered and the
        // side can connect, otherwise 0.
        return state.m_61143_(BlockStateProperties.f_61448_) && this.canConnectRedstone(state, level, pos, direction) ? WRConfig.redstoneReceiverSignalStrength : 0;
    }

    @Override
    public int m_6376_(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // The strong output copies the weak value only when the base mod enables strong receiver
        // power.
        return WRConfig.redstoneReceiverStrongPower ? this.m_6378_(state, level, pos, direction) : 0;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The entity is told only when the block becomes a different block, not on a state-only
        // change such as toggling the powered flag.
        if (!state.m_60713_(newState.m_60734_()) && level.m_7702_(pos) instanceof InterdimensionalReceiverBlockEntity receiver) receiver.onBlockRemoved();
        // With strong power on, each adjacent position gets a neighbour update, so blocks that
        // were strongly powered through it notice the source is gone.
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
        return new InterdimensionalReceiverBlockEntity(pos, state);
    }
}
