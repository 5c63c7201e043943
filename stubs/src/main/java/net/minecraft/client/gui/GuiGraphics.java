// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** Records the text drawn, in order, so a run can read what a screen shows. */
public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    public List<String> getDrawn() { return drawn; }

    /**
     * Nothing is rendered here, unlike in the game; only the text is kept.
     */
    public void m_280137_(Font font, String text, int x, int y, int color) { drawn.add(text); }

    public void m_280653_(Font font, Component text, int x, int y, int color) { drawn.add(text.getString()); }
}
