// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * The client of the one player who plays here: its screen and keyboard. The integrated server's
 * player stands in for the client's own player, so messages sent to the server come from it.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    @Nullable
    public Screen screen;
    @Nullable
    public ServerPlayer player;
    private final Set<Integer> keysDown = new HashSet<>();

    public static Minecraft m_91087_() { return INSTANCE; }

    public void m_91152_(@Nullable Screen screen) {
        this.screen = screen;
        // Screens get a fixed 427 by 240 size here, while the game uses the scaled window size.
        if (screen != null) screen.init(this, 427, 240);
    }

    public boolean isKeyDown(int key) { return keysDown.contains(key); }

    public void setKeyDown(int key, boolean down) {
        if (down) keysDown.add(key);
        else keysDown.remove(key);
    }
}
