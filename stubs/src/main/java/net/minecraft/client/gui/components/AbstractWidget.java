// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    private Component message;

    protected AbstractWidget(Component message) {
        this.message = message;
    }

    public Component getMessage() { return message; }

    public void m_93666_(Component message) { this.message = message; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) renderWidget(graphics);
    }

    /**
     * In the game this method is abstract and each widget draws itself; here it records the
     * message text.
     */
    protected void renderWidget(GuiGraphics graphics) {
        graphics.m_280653_(null, message, 0, 0, 0xFFFFFF);
    }
}
