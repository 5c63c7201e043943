// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private Component lastMessage;

    protected Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    /**
     * Stored, not shown; actionBar is ignored.
     */
    public void m_5661_(Component message, boolean actionBar) { this.lastMessage = message; }

    /** The last message shown to this player, or null. */
    public Component getLastMessage() { return lastMessage; }

    public ItemCooldowns m_36335_() { return cooldowns; }
}
