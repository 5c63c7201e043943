// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft;

/**
 * Only three of the game's formatting codes exist here.
 */
public enum ChatFormatting {
    DARK_GRAY, GRAY, AQUA
}
