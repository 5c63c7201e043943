// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.nbt;

/**
 * Record equality compares the array by reference, while the game compares its contents.
 */
public record IntArrayTag(int[] value) implements Tag {
    @Override
    public byte getId() { return TAG_INT_ARRAY; }
}
