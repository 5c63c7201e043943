// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed element types are accepted here, while the game's list throws on a mismatched element.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() { return TAG_LIST; }

    /** The type of the elements, taken from the first; 0 for an empty list. */
    public byte getElementType() {
        return isEmpty() ? 0 : get(0).getId();
    }
}
