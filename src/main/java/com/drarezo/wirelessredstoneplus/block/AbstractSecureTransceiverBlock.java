/*
 * Shared block behaviour for the password-protected transmitter and receiver. A boolean state
 * property serves as the powered flag and defaults to false, and the placing player becomes the
 * owner of the SecureTransceiverBlockEntity. Using the block opens the password screen for that
 * entity, but only after the PASSWORD_CHANNELS config switch and the entity's canManage check both
 * pass. Subclasses supply the block entity and decide how the powered flag follows redstone input
 * or channel state.
 */
package com.drarezo.wirelessredstoneplus.block;

import com.drarezo.wirelessredstoneplus.block.entity.SecureTransceiverBlockEntity;
import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.network.AddonNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

import rzk.wirelessredstone.api.RedstoneConnectable;

public abstract class AbstractSecureTransceiverBlock extends Block implements EntityBlock, RedstoneConnectable {
    protected AbstractSecureTransceiverBlock(){
        // Fixed material properties; the lambda predicate returns false for every state, level and
        // position.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283889_)
                .m_60924_((state, level, pos) -> false)
                .m_60913_(1.5F, 5.0F)
                .m_60918_(SoundType.f_56743_));
        // The powered flag starts false, so a new block emits nothing until a subclass updates the
        // flag.
        m_49959_(f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61448_, false));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // With the feature off, the click is still consumed as a sided success, and only the
        // server sends the action-bar message, so the player sees it once.
        if (!AddonConfig.PASSWORD_CHANNELS.get()){
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.feature_disabled"), true);
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // PASS when the block entity is missing or of another type, which leaves the click to
        // other handlers.
        if (!(level.m_7702_(pos) instanceof SecureTransceiverBlockEntity blockEntity)) return InteractionResult.PASS;
        // Non-managers get FAIL on both sides; the message is sent only from the server.
        if (!blockEntity.canManage(player)){
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.not_owner"), true);
            return InteractionResult.FAIL;
        }

        // The cast holds because this branch only runs server-side; the screen is also told
        // whether a password already exists.
        if (!level.f_46443_) AddonNetwork.openPasswordBlockScreen((ServerPlayer) player, pos, blockEntity.hasPassword());
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // The owner is set only server-side and only for a player placer; blocks placed by any
        // other entity get no owner here.
        if (!level.f_46443_ && placer instanceof Player player && level.m_7702_(pos) instanceof SecureTransceiverBlockEntity blockEntity) blockEntity.setOwner(player.m_20148_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers the powered flag, which the default state set in the constructor depends on.
        builder.m_61104_(BlockStateProperties.f_61448_);
    }

    /**
     * True while any neighbour feeds a redstone signal into this position, the same test the base
     * mod's transceivers use.
     */
    public boolean isReceivingRedstonePower(BlockState state, Level level, BlockPos pos) {
        return level.m_276867_(pos);
    }

    @Override
    public boolean canConnectRedstone(BlockState state, BlockGetter level, BlockPos pos, @Nullable Direction direction) {
        // Connects on every real side; a caller that passes no direction gets false.
        return direction != null;
    }
}
