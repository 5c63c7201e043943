// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.client.gui;

/** Text is recorded, never measured or drawn, so the font carries nothing. */
public class Font {
}
