// Stand-in for Minecraft 1.20.1: a plain replacement that lets the mod run here, not the game's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public interface SignalGetter extends BlockGetter {
    Direction[] f_276432_ = Direction.values();

    /** The weak signal that the block at pos gives towards the given side. */
    default int getSignal(BlockPos pos, Direction direction) {
        BlockState state = m_8055_(pos);
        // No power through solid blocks, unlike the game.
        return state.m_60734_().m_6378_(state, this, pos, direction);
    }

    default boolean m_276867_(BlockPos pos) {
        for (Direction direction : f_276432_) {
            if (getSignal(pos.m_121945_(direction), direction) > 0) return true;
        }
        return false;
    }
}
