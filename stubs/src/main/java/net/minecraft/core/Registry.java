// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.core;

/** A registry's type, named by the registry keys in {@link net.minecraft.core.registries.Registries}. */
public interface Registry<T> {
}
