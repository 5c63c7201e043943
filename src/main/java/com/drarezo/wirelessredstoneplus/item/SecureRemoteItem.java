/*
 * A password-keyed remote. With m_6144_ true, use opens a password screen through AddonNetwork.
 * Plain use with a stored hash adds the player's UUID to AddonEther under a key built from the
 * level and the hash. The hash lives in the stack tag, and ending use or dropping calls
 * removeRemoteFromAll for the player. Nothing happens while AddonConfig.PASSWORD_CHANNELS is off.
 */
package com.drarezo.wirelessredstoneplus.item;

import com.drarezo.wirelessredstoneplus.config.AddonConfig;
import com.drarezo.wirelessredstoneplus.ether.AddonEther;
import com.drarezo.wirelessredstoneplus.network.AddonNetwork;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class SecureRemoteItem extends Item {
    /**
     * Tag key for the stored hash; an empty value is treated everywhere as no password set.
     */
    public static final String PASSWORD_HASH = "password_hash";

    public SecureRemoteItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!AddonConfig.PASSWORD_CHANNELS.get()) return InteractionResultHolder.m_19100_(stack);
        if (player.m_6144_()) {
            // Passes hasPassword so the screen knows whether the stack already has a hash.
            if (!level.f_46443_) AddonNetwork.openPasswordItemScreen((ServerPlayer) player, hand, hasPassword(stack));
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }

        String hash = getPasswordHash(stack);
        // Without a hash there is no key to register, so use fails and the player gets
        // no_password.
        if (hash.isEmpty()) {
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("message.wireless_redstone_plus.no_password"), true);
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_36335_().m_41524_(this, 10);
        player.m_6672_(hand);
        if (!level.f_46443_) {
            // The key comes from this level and the hash; the UUID stays registered under it until
            // onStopUsing or a drop removes it.
            String key = AddonEther.passwordKey((ServerLevel) level, hash);
            AddonEther.get(((ServerPlayer) player).f_8924_).addRemote(key, player.m_20148_());
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    /**
     * Integer.MAX_VALUE keeps use from ending on its own, so the remote stays registered while
     * held.
     */
    @Override public int m_8105_(ItemStack stack) { return Integer.MAX_VALUE; }

    @Override
    public void onStopUsing(ItemStack stack, LivingEntity entity, int remainingUseTicks) {
        // Removes the player from every key, not only the one for this stack's hash.
        if (!entity.m_9236_().f_46443_ && entity instanceof ServerPlayer player) AddonEther.get(player.f_8924_).removeRemoteFromAll(player.m_20148_());
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack item, Player player) {
        // Unregisters before the stack leaves the player; true is returned in every case.
        if (player instanceof ServerPlayer serverPlayer) AddonEther.get(serverPlayer.f_8924_).removeRemoteFromAll(player.m_20148_());
        return true;
    }

    public static boolean hasPassword(ItemStack stack) { return !getPasswordHash(stack).isEmpty(); }
    public static String getPasswordHash(ItemStack stack) { return stack.m_41784_().m_128461_(PASSWORD_HASH); }
    /**
     * Replaces any earlier hash; setting an empty string makes hasPassword false again.
     */
    public static void setPasswordHash(ItemStack stack, String hash) { stack.m_41784_().m_128359_(PASSWORD_HASH, hash); }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("tooltip.wireless_redstone_plus.secure_remote.help").m_130940_(ChatFormatting.DARK_GRAY));
        // Only the fact that a password is set is shown, never the hash itself.
        if (hasPassword(stack)) tooltip.add(Component.m_237115_("tooltip.wireless_redstone_plus.password_set").m_130940_(ChatFormatting.GRAY));
    }
}
