// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    @Nullable
    private Consumer<String> responder;
    @Nullable
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(message);
    }

    public String m_94155_() { return value; }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    public void m_257771_(Component hint) { this.hint = hint; }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    public void m_94194_(boolean visible) { this.f_93624_ = visible; }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) changed(value.substring(0, maxLength));
    }

    /** Text the filter rejects is ignored; longer text is cut to the limit. */
    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        changed(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    /** Typing at the end of the text: what fits the limit and passes the filter is kept. */
    public void insertText(String typed) {
        // Unlike the game's box, typed text is not stripped of disallowed chat characters first.
        String text = value + typed;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
        if (filter.test(text)) changed(text);
    }

    private void changed(String text) {
        this.value = text;
        if (responder != null) responder.accept(text);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics) {
        if (!value.isEmpty()) graphics.m_280137_(null, value, 0, 0, 0xE0E0E0);
        else if (hint != null) graphics.m_280653_(null, hint, 0, 0, 0x707070);
    }
}
