/*
 * Links a remote stack to one P2P receiver block and, while the player keeps using the stack, has
 * P2PRemoteManager power that receiver. The UseOnContext override checks the clicked block and the
 * player's ownership in P2POwnershipData, then stores the receiver's GlobalPos in the stack tag.
 * The hand-use override reads that tag back and checks dimension, ownership, loaded state and
 * block type. It then registers the player's UUID through P2PRemoteManager.activate and starts
 * continuous use. Ending use or dropping the stack calls P2PRemoteManager.deactivate for the same
 * UUID, so every activation is paired with a release through the manager's shared map.
 */
package com.drarezo.wirelessredstoneplus.item;

import com.drarezo.wirelessredstoneplus.config.AddonConfig;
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
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import rzk.wirelessredstone.registry.ModBlocks;

public final class P2PRemoteItem extends Item {
    /**
     * Tag key for the linked target, written by GlobalPosUtil.write; getTarget returns null while
     * the tag is absent.
     */
    private static final String TARGET = "p2p_target";

    public P2PRemoteItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Player player = context.m_43723_();
        // With no player, or with m_6144_ false, PASS leaves the click to other handling, so
        // linking happens only through this branch.
        if (player == null || !player.m_6144_()) return InteractionResult.PASS;
        if (!AddonConfig.P2P_REMOTE.get()) return InteractionResult.FAIL;

        BlockState state = context.m_43725_().m_8055_(context.m_8083_());
        // Clicking any other block fails; the message is sent only where f_46443_ is false, so it
        // appears once.
        if (!state.m_60713_(ModBlocks.p2pRedstoneReceiver)) {
            if (!context.m_43725_().f_46443_) {
                player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.p2p_remote.wrong_target"), true);
            }
            return InteractionResult.FAIL;
        }
        if (!context.m_43725_().f_46443_) {
            GlobalPos target = GlobalPos.m_122643_(context.m_43725_().m_46472_(), context.m_8083_());
            ServerPlayer serverPlayer = (ServerPlayer) player;
            // Ownership is checked by UUID before the tag is written, so a stack can only be
            // linked to a receiver this player owns.
            if (!P2POwnershipData.get(serverPlayer.f_8924_).isOwner(target, player.m_20148_())) {
                player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.p2p_remote.not_owner"), true);
                return InteractionResult.FAIL;
            }
            // Writing the tag again replaces any earlier target, so a stack holds one link at a
            // time.
            context.m_43722_().m_41700_(TARGET, GlobalPosUtil.write(target));
            player.m_5661_(Component.m_237110_("message.wireless_redstone_plus.p2p_remote.linked",
                target.m_122640_().m_135782_(), target.m_122646_().m_123341_(), target.m_122646_().m_123342_(), target.m_122646_().m_123343_()), true);
        }
        // The result flag follows f_46443_, so the two sides return different results for the same
        // link.
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // With m_6144_ true this returns without acting, leaving the UseOnContext path to do the
        // linking.
        if (player.m_6144_() || !AddonConfig.P2P_REMOTE.get()) return InteractionResultHolder.m_19098_(stack);
        GlobalPos target = getTarget(stack);
        if (target == null) {
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.p2p_remote.no_target"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        if (!level.f_46443_) {
            ServerPlayer serverPlayer = (ServerPlayer) player;
            // The target level is looked up before the dimension check, and a null result is
            // handled below together with the loaded check.
            ServerLevel targetLevel = serverPlayer.f_8924_.m_129880_(target.m_122640_());
            // The remote only works in the dimension it was linked in; a stack linked in one
            // dimension and used in another gets dimension_mismatch.
            if (!target.m_122640_().equals(level.m_46472_())) {
                player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.p2p_remote.dimension_mismatch"), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            // Ownership is checked again at use time, so the link stops working if ownership
            // changes after linking.
            if (!P2POwnershipData.get(serverPlayer.f_8924_).isOwner(target, player.m_20148_())) {
                player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.p2p_remote.not_owner"), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            if (targetLevel == null || !targetLevel.m_46805_(target.m_122646_())) {
                player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.target_unloaded"), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            // The receiver may have been removed since linking, so the stored position is checked
            // against the block again.
            if (!targetLevel.m_8055_(target.m_122646_()).m_60713_(ModBlocks.p2pRedstoneReceiver)) {
                player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.p2p_remote.target_missing"), true);
                return InteractionResultHolder.m_19100_(stack);
            }
            // Adds this player's UUID to the target's set and refreshes the receiver at once,
            // before the first tick.
            P2PRemoteManager.activate(serverPlayer.f_8924_, target, player.m_20148_());
        }
        // Use continues until released, because the use duration below is Integer.MAX_VALUE;
        // releasing leads to onStopUsing and deactivation.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * The maximum value keeps use from ending on its own while the player holds it.
     */
    @Override public int m_8105_(ItemStack stack) { return Integer.MAX_VALUE; }

    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int remainingUseTicks) {
        // Deactivation removes the player's UUID from every target, not only this stack's target.
        if (!entity.m_9236_().f_46443_ && entity instanceof ServerPlayer player) P2PRemoteManager.deactivate(player.f_8924_, player.m_20148_());
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, Player player) {
        // Releases the player's activation before the stack leaves them; true is returned in every
        // case.
        if (player instanceof ServerPlayer serverPlayer) P2PRemoteManager.deactivate(serverPlayer.f_8924_, player.m_20148_());
        return true;
    }

    /**
     * Shared by the use handler and the tooltip, so both read the same tag.
     */
    public static GlobalPos getTarget(ItemStack stack) {
        CompoundTag tag = stack.m_41737_(TARGET);
        return tag == null ? null : GlobalPosUtil.read(tag);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.wireless_redstone_plus.p2p_remote.help").m_130940_(ChatFormatting.DARK_GRAY));
        GlobalPos target = getTarget(stack);
        // An unlinked stack shows only the help line.
        if (target == null) return;
        tooltip.add(Component.m_237110_("tooltip.wireless_redstone_plus.p2p_target",
            target.m_122640_().m_135782_(), target.m_122646_().m_123341_(), target.m_122646_().m_123342_(), target.m_122646_().m_123343_())
            .m_130940_(ChatFormatting.GRAY));
    }
}
