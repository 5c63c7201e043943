// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package com.mojang.datafixers.types;

/** The data fixer's type of a block entity's data; the mod passes none. */
public abstract class Type<A> {
}
