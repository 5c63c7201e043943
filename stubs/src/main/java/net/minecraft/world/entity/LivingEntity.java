// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private ItemStack useItem = ItemStack.EMPTY;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack m_21211_() { return useItem; }

    public boolean isUsingItem() { return !useItem.isEmpty(); }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.isEmpty() && !isUsingItem()) useItem = stack;
    }

    /** Letting go of the use button: the item hears it stopped, and nothing is in use any more. */
    public void releaseUsingItem() {
        if (useItem.isEmpty()) return;
        ItemStack stack = useItem;
        useItem = ItemStack.EMPTY;
        // Passes the use duration as count; the game passes the ticks left.
        stack.m_41720_().onStopUsing(stack, this, stack.m_41720_().m_8105_(stack));
    }
}
