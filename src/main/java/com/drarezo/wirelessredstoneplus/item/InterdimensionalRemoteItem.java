/*
 * Implements a handheld remote that, for as long as the player keeps using it, turns on one
 * interdimensional channel chosen by the mode stored in the stack's tag: a frequency key, a
 * password key, or a bound P2P receiver. Sneak-using it on a P2P receiver binds the remote to that
 * position, and sneak-using it in the air opens the configuration screen through AddonNetwork.
 * Releasing or dropping the item removes the player's remote from every ether channel and from
 * P2PRemoteManager, so activation lasts only while the item is in use.
 */
package com.drarezo.wirelessredstoneplus.item;

import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalMode;
import com.drarezo.wirelessredstoneplus.block.entity.InterdimensionalReceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.ether.AddonEther;
import com.drarezo.wirelessredstoneplus.network.AddonNetwork;
import com.drarezo.wirelessredstoneplus.util.GlobalPosUtil;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class InterdimensionalRemoteItem extends Item {
    /**
     * Keys inside the stack's tag; TARGET holds a nested compound written by GlobalPosUtil.
     */
    private static final String MODE = "mode";
    private static final String FREQUENCY = "frequency";
    private static final String PASSWORD = "password_hash";
    private static final String TARGET = "p2p_target";

    public InterdimensionalRemoteItem(Properties properties) {
        super(properties);
    }

    /**
     * A stack with no mode entry reads as 0 and maps through byOrdinal.
     */
    public static InterdimensionalMode mode(ItemStack stack) {
        return InterdimensionalMode.byOrdinal(stack.m_41784_().m_128451_(MODE));
    }

    public static int frequency(ItemStack stack) {
        return stack.m_41784_().m_128451_(FREQUENCY);
    }

    public static boolean hasPassword(ItemStack stack) {
        return !stack.m_41784_().m_128461_(PASSWORD).isEmpty();
    }

    /**
     * Returns null for a stack that has never been bound to a receiver.
     */
    public static GlobalPos target(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TARGET);
        return tag == null ? null : GlobalPosUtil.read(tag);
    }

    /**
     * Clamps frequency to 0..99999, so 123456 stores 99999 and -5 stores 0; an empty hash leaves
     * any earlier stored hash in place rather than clearing it.
     */
    public static void configure(ItemStack stack, InterdimensionalMode mode, int frequency,
                                 String passwordHash) {
        stack.m_41784_().m_128405_(MODE, mode.ordinal());
        stack.m_41784_().m_128405_(FREQUENCY, Math.max(0, Math.min(99_999, frequency)));
        if (!passwordHash.isEmpty()) stack.m_41784_().m_128359_(PASSWORD, passwordHash);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        // Only a sneak-use of a P2P-mode remote, with both the interdimensional and P2P features
        // on, goes on to binding; every other case passes.
        if (player == null
                || !AddonConfig.INTERDIMENSIONAL_TRANSMISSION.get()
                || !AddonConfig.P2P_REMOTE.get()
                || !player.m_6144_()
                || mode(stack) != InterdimensionalMode.P2P) {
            return InteractionResult.PASS;
        }
        // Clicking anything other than a P2P-mode receiver, or one this player may not manage,
        // fails rather than passes.
        if (!(context.m_43725_().m_7702_(context.m_8083_())
                instanceof InterdimensionalReceiverBlockEntity receiver)
                || receiver.mode() != InterdimensionalMode.P2P) {
            return InteractionResult.FAIL;
        }
        if (!receiver.canManage(player)) return InteractionResult.FAIL;
        // The target is written only on the server side, while both sides return a success result
        // keyed on the client flag.
        if (!context.m_43725_().f_46443_) {
            stack.m_41700_(TARGET, GlobalPosUtil.write(
                    GlobalPos.m_122643_(context.m_43725_().m_46472_(), context.m_8083_())));
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // With the interdimensional feature off, the item does nothing, even when the player
        // sneaks.
        if (!AddonConfig.INTERDIMENSIONAL_TRANSMISSION.get()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Sneak-use opens the configuration and never starts transmitting.
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                AddonNetwork.openInterdimensionalItem((ServerPlayer) player, hand, stack);
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        // Channel registration happens only on the server; the client still falls through to start
        // using the item below.
        if (!level.f_46443_) {
            ServerPlayer serverPlayer = (ServerPlayer) player;
            switch (mode(stack)) {
                case FREQUENCY -> AddonEther.get(serverPlayer.f_8924_).addRemote(
                        AddonEther.interdimensionalFrequencyKey(frequency(stack)), player.m_20148_());
                // Without a stored hash the use is refused, so an unconfigured password remote
                // never joins a channel keyed on an empty hash.
                case PASSWORD -> {
                    String password = stack.m_41784_().m_128461_(PASSWORD);
                    if (password.isEmpty()) {
                        return InteractionResultHolder.m_19100_(stack);
                    }
                    AddonEther.get(serverPlayer.f_8924_).addRemote(
                            AddonEther.interdimensionalPasswordKey(password), player.m_20148_());
                }
                // Re-checks the bound receiver at use time: its level must resolve, the position
                // must pass the check, and the block must still be a P2P receiver owned by this
                // player, or the use fails.
                case P2P -> {
                    if (!AddonConfig.P2P_REMOTE.get()) {
                        return InteractionResultHolder.m_19100_(stack);
                    }
                    GlobalPos target = target(stack);
                    if (target == null) {
                        return InteractionResultHolder.m_19100_(stack);
                    }
                    ServerLevel targetLevel =
                            serverPlayer.f_8924_.m_129880_(target.m_122640_());
                    if (targetLevel == null
                            || !targetLevel.m_46805_(target.m_122646_())
                            || !(targetLevel.m_7702_(target.m_122646_())
                            instanceof InterdimensionalReceiverBlockEntity receiver)
                            || receiver.mode() != InterdimensionalMode.P2P
                            || !receiver.isOwner(player.m_20148_())) {
                        return InteractionResultHolder.m_19100_(stack);
                    }
                    P2PRemoteManager.activate(serverPlayer.f_8924_, target, player.m_20148_());
                }
            }
        }
        // Starting the use is what keeps the channel on; with the duration set to
        // Integer.MAX_VALUE the hold never runs out on its own, and onStopUsing turns it off.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return Integer.MAX_VALUE;
    }

    @Override
    public void onStopUsing(ItemStack stack, LivingEntity livingEntity, int timeLeft) {
        // Clears the player from every ether channel and every P2P activation, whatever mode the
        // stack is in now.
        if (livingEntity instanceof ServerPlayer player) {
            AddonEther.get(player.f_8924_).removeRemoteFromAll(player.m_20148_());
            P2PRemoteManager.deactivate(player.f_8924_, player.m_20148_());
        }
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack stack, Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            AddonEther.get(serverPlayer.f_8924_).removeRemoteFromAll(player.m_20148_());
            P2PRemoteManager.deactivate(serverPlayer.f_8924_, player.m_20148_());
        }
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        // The tooltip shows only whether a password exists, never the stored hash.
        tooltip.add(Component.m_237113_("Mode: " + mode(stack).name())
                .m_130940_(ChatFormatting.AQUA));
        if (mode(stack) == InterdimensionalMode.PASSWORD && hasPassword(stack)) {
            tooltip.add(Component.m_237113_("Password configured").m_130940_(ChatFormatting.GRAY));
        }
    }
}
