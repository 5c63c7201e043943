// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

/** Drawing is not simulated, so a renderer has nothing to do here. */
public interface BlockEntityRenderer<T extends BlockEntity> {
}
